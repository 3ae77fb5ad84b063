/*
 * Converts a parsed GetCartResponse into the domain Cart, filling missing values with defaults;
 * JvmName fixes the Java class name.
 */
@file:JvmName("GetCartResponseKt")

package ru.cynetro.ekonika.data.remote.response

import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.CartItemProperty
import ru.cynetro.ekonika.domain.entity.PromoCode

/**
 * A PromoCode is always built and holds nulls when promo_code is absent; missing amounts become
 * Int 0, while the three discounts pass through as possibly null.
 */
fun GetCartResponse.map(): Cart {
    return Cart(
        PromoCode(promoCode?.text, promoCode?.discount),
        originalAmount ?: 0,
        finalAmount ?: 0,
        items?.toCartItems() ?: listOf(),
        discount,
        cardDiscount,
        promoDiscount
    )
}

/**
 * For example, a null fixed_price becomes 0.0, and a null property title becomes "".
 */
private fun List<GetCartResponseItem>.toCartItems() =
    map { item ->
        CartItem(
            item.id ?: "", item.productId ?: "", item.preview ?: "", item.title ?: "",
            item.isAvailable ?: false, item.isFavorite ?: false, item.basePrice?.toDouble() ?: 0.0,
            item.discountPrice?.toDouble() ?: 0.0, item.fixedPrice?.toDouble() ?: 0.0,
            item.properties?.map { CartItemProperty(it.title ?: "", it.value ?: "") } ?: listOf()
        )
    }
