/*
 * Gson model of a favorite product: the same price, image and text fields as an accessory, plus a
 * favorite flag and an optional nested promotion.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class FavoriteItem(
    @SerializedName("base_price") val basePrice: Double?,
    @SerializedName("discount_price") val discountPrice: Double?,
    @SerializedName("fixed_price") val fixedPrice: Double?,
    val id: String?,
    val image: String?,
    @SerializedName("pad_color") val padColor: String?,
    val title: String?,
    @SerializedName("vendor_code") val vendorCode: String?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("action") val action: ActionItem?
)
