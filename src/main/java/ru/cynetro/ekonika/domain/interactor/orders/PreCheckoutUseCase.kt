/*
 * Runs a pre-checkout step: execute passes the same PostOrderRequest type that PostOrderUseCase
 * submits to the repository's preCheckout and returns the PreCheckoutResponse wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.orders

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.OrdersRepository
import ru.cynetro.ekonika.utils.Try

class PreCheckoutUseCase @Inject constructor(
    private val ordersRepository: OrdersRepository
) : UseCaseWithRequestValues<PreCheckoutUseCase.PreCheckoutParams, PreCheckoutResponse> {
    override suspend fun execute(requestValues: PreCheckoutParams): Try<PreCheckoutResponse> {
        return Try { ordersRepository.preCheckout(requestValues.postOrderRequest) }
    }

    /**
     * Unlike the other use cases here, this params class is named PreCheckoutParams, so callers
     * build PreCheckoutUseCase.PreCheckoutParams rather than Params.
     */
    data class PreCheckoutParams(val postOrderRequest: PostOrderRequest)
}
