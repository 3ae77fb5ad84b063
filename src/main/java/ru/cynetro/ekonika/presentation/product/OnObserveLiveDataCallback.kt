/*
 * When invoked, asks fragment.vm to navigate to the cart.
 */
package ru.cynetro.ekonika.presentation.product

class OnObserveLiveDataCallback(
        private val fragment: ProductFragment
) : () -> Unit {
    override fun invoke() {
        fragment.vm.navigateToCart()
    }
}
