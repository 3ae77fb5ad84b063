package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.extensions.progressable

internal class AddToCartFlow(private val model: CartViewModel, private val offerId: String) {

    suspend operator fun invoke() {
        // The collector receives every state emitted for this one call.
        progressable { AddToCartCall(model, offerId).invoke() }
            .collect(AddToCartCollector(model, offerId))
    }
}
