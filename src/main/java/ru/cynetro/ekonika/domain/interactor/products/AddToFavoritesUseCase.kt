/*
 * Adds an offer to the favorites through the injected products repository and returns the
 * repository's FavoriteResponse inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class AddToFavoritesUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<AddToFavoritesUseCase.Params, FavoriteResponse> {

    override suspend fun execute(requestValues: Params): Try<FavoriteResponse> = Try {
        // Only the offerId from Params is forwarded, and the repository call runs within the Try
        // block.
        productsRepository.addToFavorites(requestValues.offerId)
    }

    data class Params(
        val offerId: String
    )
}
