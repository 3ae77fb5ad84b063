/*
 * Passes the tapped item's id to fragment.vm.navigateToAccessories.
 */
package ru.cynetro.ekonika.presentation.product

class BuyWithThisOpenCallback(
        private val fragment: ProductFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.vm.navigateToAccessories(it)
    }

}
