/*
 * Handles each add-to-cart state. On a completed success it looks up the added offer in the
 * returned cart and sends an analytics event with the cart's final amount. It then posts every
 * state, including progress and failure, to the cart live data.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class AddToCartCollector(
    private val model: CartViewModel,
    private val offerId: String
) : FlowCollector<ProgressableTry<Cart>> {

    override suspend fun emit(value: ProgressableTry<Cart>) {
        if (value is ProgressableTry.Completed && value.result is Try.Success) {
            val cart = value.result.value

            // If the offer id is not among the cart's items, no event is sent.
            cart.items.firstOrNull { it.id == offerId }?.let {
                model.sendExponea(
                    it,
                    cart.finalAmount,
                    EventParameter.CART_ACTION_NAME.toString() to EventParameter.ADD_PRODUCT
                )
            }
        }
        model.cartLiveData.postValue(value)
    }
}
