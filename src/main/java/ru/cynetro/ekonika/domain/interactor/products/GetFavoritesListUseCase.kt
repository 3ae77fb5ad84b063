/*
 * Loads a page of favorite products as ProductItems from the products repository, passing limit
 * and offset from Params and returning the result in a Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetFavoritesListUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetFavoritesListUseCase.Params, ProductItems> {

    override suspend fun execute(requestValues: Params): Try<ProductItems> =
        Try {
            productsRepository.getFavoritesList(requestValues.limit, requestValues.offset)
        }

    /**
     * Both paging values default to null, so Params() passes two nulls to the repository.
     */
    data class Params(
        val limit: Int? = null,
        val offset: Int? = null
    )
}
