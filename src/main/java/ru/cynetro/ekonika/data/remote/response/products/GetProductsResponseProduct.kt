/*
 * Gson model of one product in a list response, with snake_case JSON keys mapped to nullable
 * fields.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

/**
 * Prices are typed Number so integer and decimal JSON values both fit; toItem turns them into
 * Double.
 */
data class GetProductsResponseProduct(

    @SerializedName("base_price")
    val basePrice: Number?,
    @SerializedName("discount_price")
    val discountPrice: Number?,
    @SerializedName("fixed_price")
    val fixedPrice: Number?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("pad_color")
    val padColor: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("vendor_code")
    val vendorCode: String?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean?
)
