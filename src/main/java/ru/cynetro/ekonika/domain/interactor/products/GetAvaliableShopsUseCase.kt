/*
 * Fetches the shops where an offer is available in a city by passing both ids from Params to the
 * products repository, and returns the shop list in a Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetAvaliableShopsUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetAvaliableShopsUseCase.Params, List<Shop>> {

    override suspend fun execute(requestValues: Params): Try<List<Shop>> =
        Try {
            // Both ids are Strings, so a swapped argument order would still compile; offerId goes
            // first.
            productsRepository.getAvailableShops(requestValues.offerId, requestValues.cityId)
        }

    data class Params(
        val offerId: String,
        val cityId: String
    )
}
