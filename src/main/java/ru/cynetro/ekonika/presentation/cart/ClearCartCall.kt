/*
 * Wraps one suspend call to the view model's clear-cart use case.
 */
package ru.cynetro.ekonika.presentation.cart

internal class ClearCartCall(private val model: CartViewModel) {

    suspend operator fun invoke() = model.clearCartUseCase.execute()
}
