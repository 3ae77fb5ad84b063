/*
 * Holds one product's preview, title, favorite flag, three prices and its property list.
 */
package ru.cynetro.ekonika.domain.entity

data class CardInfoProduct(
    val id: String,
    val preview: String,
    val title: String,
    val isFavorite: Boolean,
    val basePrice: Double,
    val discountPrice: Double,
    val fixedPrice: Double,
    val properties: List<CardInfoProductProperty>
)
