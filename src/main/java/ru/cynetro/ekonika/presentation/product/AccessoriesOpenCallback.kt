/*
 * Passes the tapped accessory's id to fragment.vm.navigateToAccessories.
 */
package ru.cynetro.ekonika.presentation.product

class AccessoriesOpenCallback(
        private val fragment: ProductFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.vm.navigateToAccessories(it)
    }

}
