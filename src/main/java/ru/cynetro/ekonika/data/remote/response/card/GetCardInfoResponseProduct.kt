/*
 * Holds one product from the card info JSON, filled by Gson through the serialized names; every
 * field is nullable, so a missing key leaves null instead of failing the parse.
 */
package ru.cynetro.ekonika.data.remote.response.card

import com.google.gson.annotations.SerializedName

data class GetCardInfoResponseProduct(
    @SerializedName("id")
    val id: String?,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean?,
    @SerializedName("base_price")
    val basePrice: Double?,
    @SerializedName("discount_price")
    val discountPrice: Double?,
    @SerializedName("fixed_price")
    val fixedPrice: Double?,
    @SerializedName("properties")
    val properties: List<GetCardInfoResponseProductProperty>?,
)
