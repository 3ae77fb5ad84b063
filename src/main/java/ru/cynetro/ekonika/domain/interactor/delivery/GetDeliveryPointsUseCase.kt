/*
 * Fetches delivery points from the repository, choosing either a lookup by city or a lookup by
 * area and weight based on the request parameters, and returns the result through Try.
 */
package ru.cynetro.ekonika.domain.interactor.delivery

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.DeliveryRepository
import ru.cynetro.ekonika.utils.Try

class GetDeliveryPointsUseCase @Inject constructor(
    private val deliveryRepository: DeliveryRepository
) :
    UseCaseWithRequestValues<GetDeliveryPointsUseCase.Params, List<DeliveryPoint>> {
    override suspend fun execute(requestValues: Params): Try<List<DeliveryPoint>> {
        return Try {
            // A non-blank city takes precedence; otherwise area and weight are required
            requestValues.city?.let {
                if (it.isNotBlank()) {
                    deliveryRepository.getDeliveryPoints(it)
                } else {
                    // A blank city falls back to the area and weight lookup. A null city does the
                    // same on the elvis branch below. For example, Params("  ") leaves area and
                    // weight null, so the !! here throws NullPointerException.
                    deliveryRepository.getDeliveryPoints(requestValues.area!!, requestValues.weight!!)
                }
            } ?: deliveryRepository.getDeliveryPoints(requestValues.area!!, requestValues.weight!!)
        }
    }

    data class Params(val area: String?, val weight: Double?, val city: String?) {
        /**
         * These constructors fill either both area and weight or only city, matching the two
         * repository lookups.
         */
        constructor(area: String, weight: Double) : this(area, weight, null)
        constructor(city: String) : this(null, null, city)
    }
}
