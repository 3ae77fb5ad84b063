/*
 * Lists the quantity-selection states a product screen can be in; each state carries its
 * ProductDetails, and only InCart also holds cart items.
 */
package ru.cynetro.ekonika.presentation.product

import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.ProductDetails

sealed class QuantityState(val product: ProductDetails) {

    class IsPresale(product: ProductDetails) : QuantityState(product)

    class NotAvailable(product: ProductDetails) : QuantityState(product)

    /**
     * Carries this product's cart entries alongside the details.
     */
    class InCart(product: ProductDetails, val cartItems: List<CartItem>) : QuantityState(product)

    class SingleOffer(product: ProductDetails) : QuantityState(product)

    class MultipleOffers(product: ProductDetails) : QuantityState(product)

}
