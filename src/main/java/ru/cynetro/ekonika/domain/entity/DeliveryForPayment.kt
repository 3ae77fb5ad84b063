/*
 * Wraps one delivery id, which Gson maps from the delivery_id key.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

data class DeliveryForPayment(
    @SerializedName("delivery_id")
    val deliveryId: String
)
