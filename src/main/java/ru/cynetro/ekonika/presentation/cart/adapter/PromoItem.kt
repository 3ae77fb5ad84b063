/*
 * Cart list entry holding an optional promo code and its description.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

data class PromoItem(
    val promo: String? = null,
    val description: String? = null,
) : CartAdapterItem(1)
