/*
 * Holds a delivery price amount together with its type string, as parsed from a response.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

data class DeliveryPriceItem(
    val price: Double,
    val type: String
)
