/*
 * Body for checking a card number, using the same card_number and card_source keys as
 * BindCardRequest.
 */
package ru.cynetro.ekonika.data.remote.request.card

import com.google.gson.annotations.SerializedName

data class CheckCardNumberRequest(
    @SerializedName("card_number")
    val cardNumber: String,
    @SerializedName("card_source")
    val cardSource: String
)
