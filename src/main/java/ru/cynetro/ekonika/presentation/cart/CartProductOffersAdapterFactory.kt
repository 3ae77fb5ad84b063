/*
 * Supplies a fresh ProductOffersAdapter on each call.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.presentation.product.ProductOffersAdapter

internal object CartProductOffersAdapterFactory : () -> ProductOffersAdapter {

    override fun invoke(): ProductOffersAdapter = ProductOffersAdapter()
}
