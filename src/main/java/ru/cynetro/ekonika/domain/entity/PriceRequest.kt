/*
 * Carries a min and max bound as strings, not numbers.
 */
package ru.cynetro.ekonika.domain.entity

data class PriceRequest(
    val min: String,
    val max: String
)
