/*
 * Pairs a list of orders with an integer total count.
 */
package ru.cynetro.ekonika.domain.entity

data class OrderResult(
    val total: Int,
    val items: List<Order>,
)
