/*
 * Gson model of an accessory returned by the API; every field is nullable, so callers must handle
 * null for any key the server leaves out.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

/**
 * Three separate price values arrive: base, discount and fixed.
 */
data class AccessoryItem(
    @SerializedName("base_price")
    val basePrice: Double?,

    @SerializedName("discount_price")
    val discountPrice: Double?,

    @SerializedName("fixed_price")
    val fixedPrice: Double?,

    val id: String?,

    val image: String?,

    @SerializedName("pad_color")
    val padColor: String?,

    val title: String?,

    @SerializedName("vendor_code")
    val vendorCode: String?
)
