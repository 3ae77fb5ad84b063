/*
 * Loads a product's bookable offers in a city from the repository, optionally narrows them to one
 * size, and returns the list through Try.
 */
package ru.cynetro.ekonika.domain.interactor.products

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.OfferForBooking
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetOffersForBookingUseCase @Inject constructor(
	private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetOffersForBookingUseCase.Params, List<OfferForBooking>> {

	data class Params(val productId: String, val cityId: String, val size: String? = null)

	override suspend fun execute(requestValues: Params): Try<List<OfferForBooking>> {
		return Try {
			// A null size keeps every offer; size "38" keeps only offers whose size equals "38".
			productsRepository.getAvailableOffersForBooking(requestValues.productId, requestValues.cityId).filter { it.size == requestValues.size || requestValues.size == null }
		}
	}

}
