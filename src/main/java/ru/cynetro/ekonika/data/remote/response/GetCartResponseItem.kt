/*
 * Gson model of one entry in the cart's items list; every field is nullable, and the cart mapper
 * replaces nulls with empty strings, false or 0.0 and converts the Number prices to Double.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponseItem(
    @SerializedName("id") val id: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("preview") val preview: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("is_available") val isAvailable: Boolean?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("base_price") val basePrice: Number?,
    @SerializedName("discount_price") val discountPrice: Number?,
    @SerializedName("fixed_price") val fixedPrice: Number?,
    @SerializedName("properties") val properties: List<GetCartResponseProperty>?
)
