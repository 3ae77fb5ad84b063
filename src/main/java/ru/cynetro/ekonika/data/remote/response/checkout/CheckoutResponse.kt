/*
 * Carries the checkout result parsed by Gson, and Parcelize lets it be passed between Android
 * components.
 */
package ru.cynetro.ekonika.data.remote.response.checkout

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * The raw method stays private so callers read only the defaulted value; a method string matching
 * neither enum constant also arrives as null.
 */
@Parcelize
data class CheckoutResponse(
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("payment_url") val paymentUrl: String?,
    @SerializedName("payment_method") private val _paymentMethod: CheckoutResponsePaymentMethod?,
    @SerializedName("payment_request") val paymentRequest: String?,
) : Parcelable {

    // Falls back to GET when the server sends no payment method
    val paymentMethod get() = _paymentMethod ?: CheckoutResponsePaymentMethod.GET
}
