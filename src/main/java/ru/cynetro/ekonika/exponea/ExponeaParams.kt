/*
 * Lists the keys read from a push notification's custom data. Each SerializedName equals its type
 * string, so Gson and toString yield the same key.
 */
package ru.cynetro.ekonika.exponea

import com.google.gson.annotations.SerializedName

enum class ExponeaParams(val type: String) {
    @SerializedName("attributes")
    ATTRIBUTES("attributes"),

    @SerializedName("transition")
    TRANSITION("transition"),

    @SerializedName("orderId")
    ORDER_ID("orderId"),

    @SerializedName("stockId")
    STOCK_ID("stockId");

    override fun toString(): String {
        return type
    }
}
