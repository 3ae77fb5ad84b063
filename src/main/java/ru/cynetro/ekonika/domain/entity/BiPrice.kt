/*
 * A current and an old price; calculateBiPrice sets old to 0.0 when nothing is discounted.
 */
package ru.cynetro.ekonika.domain.entity

data class BiPrice(
    val current: Double,
    val old: Double
)
