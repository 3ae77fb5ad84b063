/*
 * Order list payload holding nullable order items and a nullable total count.
 */
package ru.cynetro.ekonika.data.remote.response.orders

data class GetOrderListResponse(
    val items: List<OrderItem>?,
    val total: Int?
)
