/*
 * Books a product through the products repository and returns the raw Retrofit Response with a
 * String body, wrapped in a Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import retrofit2.Response

import ru.cynetro.ekonika.domain.entity.BookProduct
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class BookProductsUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<BookProductsUseCase.Params, Response<String>> {

    override suspend fun execute(requestValues: Params): Try<Response<String>> =
        Try {
            // The full Response is handed back, not only its body, so status checks are left to
            // the caller.
            productsRepository.bookProducts(requestValues.bookProduct)
        }

    data class Params(
        val bookProduct: BookProduct
    )
}
