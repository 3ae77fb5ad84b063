/*
 * Summary of one order: address, amount, date, id, item count and status.
 */
package ru.cynetro.ekonika.domain.entity

data class Order(
    val address: String,
    val amount: Double,
    val date: String,
    val id: String,
    val productsCount: Int,
    val status: String,
)
