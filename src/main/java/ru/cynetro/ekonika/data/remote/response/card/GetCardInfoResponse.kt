/*
 * Gson model of card info: nullable total and item list, converted by toEntity.
 */
package ru.cynetro.ekonika.data.remote.response.card

import com.google.gson.annotations.SerializedName

data class GetCardInfoResponse(
    @SerializedName("total")
    val total: Int?,
    @SerializedName("items")
    val items: List<GetCardInfoResponseItem>?
)
