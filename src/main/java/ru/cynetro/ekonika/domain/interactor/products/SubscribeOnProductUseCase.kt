/*
 * Subscribes an email address to a set of offers by passing both values from Params straight to
 * the products repository, then returning its raw HTTP Response<String> inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import retrofit2.Response

import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class SubscribeOnProductUseCase @Inject constructor(private val productsRepository: ProductsRepository) :
    UseCaseWithRequestValues<SubscribeOnProductUseCase.Params, Response<String>> {

    override suspend fun execute(requestValues: Params): Try<Response<String>> = Try {
        productsRepository.subscribeOnProduct(requestValues.email, requestValues.offerIdList)
    }

    /**
     * Both inputs go to the repository exactly as given, with no check here for a blank email or
     * an empty offer list.
     */
    data class Params(
        val email: String,
        val offerIdList: List<String>
    )
}
