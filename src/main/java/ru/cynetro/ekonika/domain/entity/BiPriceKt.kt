/*
 * Picks the current and old price from base, fixed and discount prices.
 */
@file:JvmName("BiPriceKt")

package ru.cynetro.ekonika.domain.entity

/**
 * Fixed beats discount, which beats base; e.g. base 100, fixed 0, discount 80 gives current 80,
 * old 100.
 */
fun calculateBiPrice(basePrice: Double, fixedPrice: Double, discountPrice: Double) = BiPrice(
    current = when {
        fixedPrice > 0 -> fixedPrice
        discountPrice > 0 -> discountPrice
        else -> basePrice
    },
    old = when {
        fixedPrice > 0 || discountPrice > 0 -> basePrice
        else -> 0.0
    }
)
