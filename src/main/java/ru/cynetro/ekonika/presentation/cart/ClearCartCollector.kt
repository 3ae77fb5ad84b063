/*
 * Posts each clear-cart state to its live data and resets the stored cart count to zero on every
 * emission, including progress and failure.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.utils.ProgressableTry

class ClearCartCollector(private val model: CartViewModel) : FlowCollector<ProgressableTry<Unit>> {

    override suspend fun emit(value: ProgressableTry<Unit>) {
        model.preferences.cartCount = 0
        model.clearCartStatusLiveData.postValue(value)
    }
}
