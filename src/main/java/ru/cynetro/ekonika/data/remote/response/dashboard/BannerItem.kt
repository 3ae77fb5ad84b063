/*
 * Gson model for one dashboard banner. Every field is nullable, and filters stays raw JSON until
 * mapping turns it into filter groups.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The gift_card key fills giftCardUrl, and any missing key becomes null.
 */
data class BannerItem(
    @SerializedName("description")
    val description: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("section_id")
    val sectionId: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("filters")
    val filters: JsonObject?,
    @SerializedName("gift_card")
    val giftCardUrl: String?,
)
