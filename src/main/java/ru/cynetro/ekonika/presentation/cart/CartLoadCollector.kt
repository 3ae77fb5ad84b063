/*
 * Routes each state of a cart load to CartViewModel. In-progress states and failures go straight
 * to cartLiveData. A success posts nothing here: it starts the pre-checkout call wrapped in
 * progressable and hands that call's emissions to PreCheckoutCollector, together with the loaded
 * cart and the completed value. Because collect suspends, emit does not return until that inner
 * flow finishes.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class CartLoadCollector(
    private val viewModel: CartViewModel
) : FlowCollector<ProgressableTry<Cart>> {
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun emit(value: ProgressableTry<Cart>) {
        when (value) {
            is ProgressableTry.InProgress -> viewModel.cartLiveData.postValue(value)
            is ProgressableTry.Completed -> {
                when (value.result) {
                    is Try.Success -> {
                        val cart = value.result.value
                        // Once the cart is loaded, the pre-checkout data is requested for it
                        progressable { PreCheckoutCall(viewModel)() }
                            .collect(PreCheckoutCollector(viewModel, cart, value))
                    }
                    is Try.Failure -> viewModel.cartLiveData.postValue(value)
                }
            }
        }
    }
}
