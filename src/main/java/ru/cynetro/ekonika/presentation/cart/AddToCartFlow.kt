/*
 * Runs the add-to-cart call inside progressable and feeds every emitted state to an
 * AddToCartCollector built with the same model and offer id.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.InternalCoroutinesApi
import ru.cynetro.ekonika.extensions.progressable

internal class AddToCartFlow(private val model: CartViewModel, private val offerId: String) {

    @OptIn(InternalCoroutinesApi::class)
    suspend operator fun invoke() {
        progressable { AddToCartCall(model, offerId).invoke() }
            .collect(AddToCartCollector(model, offerId))
    }
}
