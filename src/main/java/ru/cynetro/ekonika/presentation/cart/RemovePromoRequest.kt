/*
 * Makes one call to the view model's applyPromoUseCase, passing Params with an empty string, and
 * returns the resulting Try<Cart> as is.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.cart.ApplyPromoUseCase
import ru.cynetro.ekonika.utils.Try

class RemovePromoRequest(private val viewModel: CartViewModel) {
    suspend operator fun invoke(): Try<Cart> {
        return viewModel.applyPromoUseCase.execute(ApplyPromoUseCase.Params(""))
    }
}
