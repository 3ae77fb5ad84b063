/*
 * Builds the request body that sends a delivery id under the JSON key delivery_id.
 */
package ru.cynetro.ekonika.data.remote.request.payment

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.domain.entity.DeliveryForPayment

data class GetAvailablePaymentsRequest(
    @SerializedName("delivery_id")
    val deliveryId: String
)

/**
 * Copies deliveryId unchanged; no other field is read.
 */
fun DeliveryForPayment.toDeliveryPayment() = GetAvailablePaymentsRequest(deliveryId = this.deliveryId)
