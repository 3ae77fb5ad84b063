/*
 * Gson model of the cart body, read from snake_case keys; every field is nullable because Gson
 * leaves absent keys null, and map() in GetCartResponseKt turns it into the domain Cart.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponse(
    @SerializedName("promo_code") val promoCode: GetCartResponsePromo?,
    @SerializedName("original_amount") val originalAmount: Number?,
    @SerializedName("final_amount") val finalAmount: Number?,
    @SerializedName("discount") val discount: Number?,
    @SerializedName("card_discount") val cardDiscount: Number?,
    @SerializedName("items") val items: List<GetCartResponseItem>?,
    @SerializedName("promo_code_discount") val promoDiscount: Number?
)
