/*
 * Immutable data class for a popular item, with three separate price fields, a favorite flag and
 * an optional action that may be null.
 */
package ru.cynetro.ekonika.domain.entity

data class Popular(
    val id: String,
    val image: String,
    val padColor: String,
    val title: String,
    val vendorCode: String,
    val basePrice: Double,
    val fixedPrice: Double,
    val discountPrice: Double,
    val isFavorite: Boolean,
    val action: Action?
)
