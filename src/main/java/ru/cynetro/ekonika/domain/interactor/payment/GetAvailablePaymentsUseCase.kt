/*
 * Looks up the payment types offered for one delivery option: execute hands the delivery id from
 * Params to the payment repository inside Try.
 */
package ru.cynetro.ekonika.domain.interactor.payment

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.PaymentRepository
import ru.cynetro.ekonika.utils.Try

class GetAvailablePaymentsUseCase @Inject constructor(
    private val paymentRepository: PaymentRepository
) : UseCaseWithRequestValues<GetAvailablePaymentsUseCase.Params, List<PaymentType>> {

    /**
     * Carries the single input; the id is passed on unchanged, with no check here.
     */
    data class Params(
        val deliveryId: String
    )

    override suspend fun execute(
        requestValues: Params
    ) = Try {
        paymentRepository.getAvailablePayments(requestValues.deliveryId)
    }
}
