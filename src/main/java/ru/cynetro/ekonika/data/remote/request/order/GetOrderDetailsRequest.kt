/*
 * Request body naming one order by id, sent as order_id; the id may be null.
 */
package ru.cynetro.ekonika.data.remote.request.order

import com.google.gson.annotations.SerializedName

data class GetOrderDetailsRequest(
    @SerializedName("order_id")
    val orderId: String?
)
