/*
 * Gson model of one product entry in an order response. Each JSON key is bound by @SerializedName,
 * mostly snake_case, though isAvailable is matched as written; nested kind and size objects parse
 * into their own types.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

/**
 * Every field except price is nullable, so a missing key comes through as null; price alone is
 * non-null, with a Kotlin default of 0.0.
 */
data class ProductItem(
    @SerializedName("base_price")
    val basePrice: Double?,
    @SerializedName("color")
    val color: String?,
    @SerializedName("discount_price")
    val discountPrice: Double?,
    @SerializedName("fixed_price")
    val fixedPrice: Double?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("isAvailable")
    val isAvailable: Boolean?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean?,
    @SerializedName("kind")
    val kind: KindItem?,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("size")
    val size: SizeItem?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("vendor_code")
    val vendorCode: String?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("price")
    val price: Double = 0.0
)
