/*
 * One entry with an id, a date string, a product count, an amount and its products.
 */
package ru.cynetro.ekonika.domain.entity

data class CardInfoItem(
    val id: String,
    val date: String,
    val productsCount: Int,
    val amount: Double,
    val items: List<CardInfoProduct>
)
