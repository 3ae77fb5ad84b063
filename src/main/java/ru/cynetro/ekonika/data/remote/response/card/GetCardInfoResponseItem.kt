/*
 * Gson model of one card info entry; all fields are nullable, and toEntity replaces each null with
 * a default.
 */
package ru.cynetro.ekonika.data.remote.response.card

import com.google.gson.annotations.SerializedName

data class GetCardInfoResponseItem(
    @SerializedName("id")
    val id: String?,

    @SerializedName("date")
    val date: String?,

    @SerializedName("products_count")
    val productsCount: Int?,

    @SerializedName("amount")
    val amount: Double?,

    @SerializedName("items")
    val items: List<GetCardInfoResponseProduct>?
)
