/*
 * Gson maps the JSON strings "get" and "post" onto these constants.
 */
package ru.cynetro.ekonika.data.remote.response.checkout

import com.google.gson.annotations.SerializedName

enum class CheckoutResponsePaymentMethod {
    @SerializedName("get")
    GET,
    @SerializedName("post")
    POST,
    ;
}
