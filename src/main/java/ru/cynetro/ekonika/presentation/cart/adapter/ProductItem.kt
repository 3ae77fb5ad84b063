/*
 * Wraps one CartItem as a list item for a product row.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import ru.cynetro.ekonika.domain.entity.CartItem

data class ProductItem(val cartItem: CartItem) : CartAdapterItem(0)
