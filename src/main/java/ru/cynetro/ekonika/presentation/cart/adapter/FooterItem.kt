/*
 * Carries the summary for one cart footer row: optional cart, discount-card text and discount
 * amounts, plus the required products price, count and total.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import ru.cynetro.ekonika.domain.entity.Cart

data class FooterItem(
    val cart: Cart? = null,
    val discountCardCredentials: String? = null,
    val deliveryPrice: Number? = null,
    val discountCardDiscount: Number? = null,
    val discount: Number? = null,
    val promoDiscount: Number? = null,
    val productsPrice: Number,
    val productsCount: Int,
    val total: Number
) : CartAdapterItem(2)
