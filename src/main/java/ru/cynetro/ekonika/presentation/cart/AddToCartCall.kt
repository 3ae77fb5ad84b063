/*
 * Wraps one suspend call to the view model's add-to-cart use case, passing the offer id as its
 * params.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase

internal class AddToCartCall(private val model: CartViewModel, private val offerId: String) {

    suspend operator fun invoke() = model.addToCartUseCase.execute(AddItemToCartUseCase.Params(offerId))
}
