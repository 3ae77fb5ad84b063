/*
 * Carries one recommended product's fields, with Gson mapping JSON keys such as itemid,
 * original_price and articul onto Kotlin property names.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * The prices are nullable because the mapper yields null when a value doesn't parse as a number.
 */
data class ProductExponeaData(
    @SerializedName("itemid")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("original_price")
    val originalPrice: Double?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("title")
    val title: String,
    @SerializedName("articul")
    val articul: String,
)
