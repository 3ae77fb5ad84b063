/*
 * Request body that Gson reads and writes under the JSON key request.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

data class PaymentPostUrlBody(
    @SerializedName("request")
    val request: String?,
)
