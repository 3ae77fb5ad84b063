/*
 * Delivery price amount with its type, as nested inside a delivery service.
 */
package ru.cynetro.ekonika.data.remote.response.orders

data class DeliveryPriceItem(
    val price: Double?,
    val type: String?
)
