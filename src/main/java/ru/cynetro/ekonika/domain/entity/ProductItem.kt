/*
 * Holds one listed product with three prices and an optional action; isFavorite and isDeleted are
 * mutable and start false.
 */
package ru.cynetro.ekonika.domain.entity

data class ProductItem(
    val basePrice: Double,
    val discountPrice: Double,
    val fixedPrice: Double,
    val id: String,
    val image: String,
    val padColor: String,
    val title: String,
    val vendorCode: String,
    val action: Action?,
    var isFavorite: Boolean = false,
    var isDeleted: Boolean = false
)
