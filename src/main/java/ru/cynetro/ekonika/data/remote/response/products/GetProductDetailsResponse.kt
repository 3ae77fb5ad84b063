/*
 * Holds one product's detail payload as Gson deserializes it: each @SerializedName key maps a JSON
 * field onto a constructor property, including nested lists of accessories, offers, related
 * products, properties and colors.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.presentation.main.adapter.ProductItem

/**
 * Nearly every property is nullable, so a JSON field that is missing or null becomes null. Only
 * slugCode and isPresale are declared non-null. The price comes in three separate Double fields.
 * cardDiscount is typed as Number, so it can hold either an integer or a fractional value.
 */
data class GetProductDetailsResponse(
    @SerializedName("accessories") val accessories: List<AccessoryItem>?,
    @SerializedName("annotation") val annotation: String?,
    @SerializedName("base_price") val basePrice: Double?,
    @SerializedName("discount_price") val discountPrice: Double?,
    @SerializedName("fixed_price") val fixedPrice: Double?,
    @SerializedName("id") val id: String?,
    @SerializedName("is_available") val isAvailable: Boolean?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("offers") val offers: List<OfferItem>?,
    @SerializedName("products") val products: List<ProductItem>?,
    @SerializedName("properties") val properties: List<PropertyItem>?,
    @SerializedName("sizes_link") val sizesLink: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("color") val color: String?,
    @SerializedName("colors") val colors: List<ProductColor>?,
    @SerializedName("previews") val previews: List<String>?,
    @SerializedName("promo_images") val promoImages: List<String>?,
    @SerializedName("card_discount") val cardDiscount: Number?,
    @SerializedName("vendor_code") val vendorCode: String?,
    @SerializedName("is_booking_available") val isBookingAvailable: String?,
    @SerializedName("slug_code") val slugCode: String,
    @SerializedName("is_presale") val isPresale: Boolean,
    @SerializedName("action") val action: ActionItem?
)
