/*
 * Mirrors each emitted cart into the cart items LiveData, keeping only its item list.
 */
package ru.cynetro.ekonika.presentation.product

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.Cart

internal class CartItemsCollector(private val viewModel: ProductViewModel) : FlowCollector<Cart> {
    override suspend fun emit(value: Cart) {
        viewModel._cartItemsLiveData.postValue(value.items)
    }
}
