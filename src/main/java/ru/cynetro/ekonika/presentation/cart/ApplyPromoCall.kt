/*
 * Wraps one suspend call to the view model's apply-promo use case, passing the promo code as its
 * params.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.domain.interactor.cart.ApplyPromoUseCase

internal class ApplyPromoCall(
    private val model: CartViewModel,
    private val promoCode: String
) {

    suspend operator fun invoke() = model.applyPromoUseCase.execute(ApplyPromoUseCase.Params(promoCode))
}
