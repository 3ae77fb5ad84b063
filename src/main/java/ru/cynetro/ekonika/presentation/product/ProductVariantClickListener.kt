/*
 * Passes the clicked variant's id to the fragment's view model to navigate to that variant.
 */
package ru.cynetro.ekonika.presentation.product

import ru.cynetro.ekonika.domain.entity.ProductVariant

internal class ProductVariantClickListener(private val productFragment: ProductFragment) :
    (ProductVariant) -> Unit {
    override fun invoke(it: ProductVariant) {
        productFragment.vm.navigateToVariant(it.id)
    }
}
