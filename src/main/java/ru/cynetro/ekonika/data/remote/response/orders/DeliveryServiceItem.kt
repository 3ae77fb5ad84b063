/*
 * Delivery service in an order response; Gson maps the snake_case keys delivery_interval and
 * delivery_price onto the camelCase fields.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

data class DeliveryServiceItem(
    @SerializedName("delivery_interval")
    val deliveryInterval: String?,
    @SerializedName("delivery_price")
    val deliveryPrice: DeliveryPriceItem?,
    val description: String?,
    val id: String?,
    val title: String?
)
