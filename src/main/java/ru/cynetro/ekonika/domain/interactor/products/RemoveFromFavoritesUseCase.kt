/*
 * Asks the repository to remove one offer from favorites by its id and returns the repository's
 * FavoriteResponse through a Try block.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class RemoveFromFavoritesUseCase @Inject constructor(
	private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<RemoveFromFavoritesUseCase.Params, FavoriteResponse> {

	data class Params(val offerId: String)

	override suspend fun execute(requestValues: Params): Try<FavoriteResponse> {
		return Try {
			// This call is keyed by offerId, not by the product id or code that the other use
			// cases here take.
			productsRepository.removeFromFavorites(requestValues.offerId)
		}
	}

}
