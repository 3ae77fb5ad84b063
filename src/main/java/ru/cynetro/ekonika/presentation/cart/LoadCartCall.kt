/*
 * Wraps one suspend call to the view model's get-cart use case.
 */
package ru.cynetro.ekonika.presentation.cart

internal class LoadCartCall(private val model: CartViewModel) {

    suspend operator fun invoke() = model.getCartUseCase.execute()
}
