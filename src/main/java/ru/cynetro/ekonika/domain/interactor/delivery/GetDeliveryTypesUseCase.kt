/*
 * Requests the available delivery types from the repository for a zip code and the customer's
 * contact details, and returns the result through Try.
 */
package ru.cynetro.ekonika.domain.interactor.delivery

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.DeliveryRepository
import ru.cynetro.ekonika.utils.Try

class GetDeliveryTypesUseCase @Inject constructor(private val deliveryRepository: DeliveryRepository) :
        UseCaseWithRequestValues<GetDeliveryTypesUseCase.Params, List<DeliveryType>> {
    override suspend fun execute(requestValues: Params): Try<List<DeliveryType>> {
        return Try {
            deliveryRepository.getDeliveryTypes(requestValues.zipCode,
                    requestValues.name,
                    requestValues.surname,
                    requestValues.email,
                    requestValues.phone)
        }
    }

    /**
     * All five fields are non-null and are passed to the repository in declaration order. Blank
     * values are not checked here.
     */
    data class Params(val zipCode: String, val name: String, val surname: String, val email: String, val phone: String)
}
