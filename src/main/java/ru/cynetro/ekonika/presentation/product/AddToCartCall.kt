/*
 * Adds one offer to the cart through the view model's use case and returns the updated cart or a
 * failure.
 */
package ru.cynetro.ekonika.presentation.product

import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase
import ru.cynetro.ekonika.utils.Try

internal suspend fun ProductViewModel.addToCartCall(offerId: String): Try<Cart> {
    return addToCartUseCase.execute(
        AddItemToCartUseCase.Params(offerId)
    )
}
