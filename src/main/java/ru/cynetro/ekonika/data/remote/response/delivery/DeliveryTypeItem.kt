/*
 * Carries one delivery type as parsed by Gson, with snake_case JSON keys mapped through
 * SerializedName; every field may be null.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

import com.google.gson.annotations.SerializedName

data class DeliveryTypeItem(
    @SerializedName("delivery_interval")
    val deliveryInterval: String?,
    @SerializedName("delivery_price")
    val deliveryPrice: DeliveryPriceItem?,
    val description: String?,
    val id: String?,
    val title: String?
)
