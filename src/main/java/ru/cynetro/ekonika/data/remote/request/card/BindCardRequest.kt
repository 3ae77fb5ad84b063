/*
 * Body for binding a card: Gson writes cardNumber and cardSource under snake_case keys, and the
 * other four fields under names set by its naming policy.
 */
package ru.cynetro.ekonika.data.remote.request.card

import com.google.gson.annotations.SerializedName

data class BindCardRequest(
    @SerializedName("card_number")
    val cardNumber: String,
    @SerializedName("card_source")
    val cardSource: String,
    val email: String,
    val name: String,
    val phone: String,
    val surname: String
)
