/*
 * Turns pre-checkout states into cart screen updates, using a cart and cart state that were
 * captured before pre-checkout began.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class PreCheckoutCollector(
    private val model: CartViewModel,
    private val cart: Cart,
    private val pt: ProgressableTry<Cart>
) : FlowCollector<ProgressableTry<PreCheckoutResponse>> {

    override suspend fun emit(value: ProgressableTry<PreCheckoutResponse>) {
        // While pre-checkout runs, the cart state shows progress in place of the held result.
        if (value is ProgressableTry.InProgress) model.cartLiveData.postValue(ProgressableTry.inProgress())
        else if (value is ProgressableTry.Completed) {
            // On completion the held cart is posted. Both success and failure then repost the held
            // state pt, and success first caches the returned discount list.
            model.cart.postValue(cart)
            if (value.result is Try.Success) {
                model.cache.discounts = value.result.value.list
                model.cartLiveData.postValue(pt)
            } else if (value.result is Try.Failure) model.cartLiveData.postValue(pt)
        }
    }
}
