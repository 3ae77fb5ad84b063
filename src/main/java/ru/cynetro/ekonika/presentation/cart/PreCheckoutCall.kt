/*
 * Builds a pre-checkout request from cached checkout data and runs the pre-checkout use case,
 * returning its Try result unchanged to the caller.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.domain.interactor.orders.PreCheckoutUseCase
import ru.cynetro.ekonika.utils.Try

internal class PreCheckoutCall(private val model: CartViewModel) {

    suspend operator fun invoke(): Try<PreCheckoutResponse> {
        // With no cached checkout data, the shared EMPTY request is sent instead.
        val request = model.cache.checkoutData?.getPostOrderRequest() ?: PostOrderRequest.EMPTY
        return model.preCheckoutUseCase.execute(PreCheckoutUseCase.PreCheckoutParams(request))
    }
}
