/*
 * Gson model for a dashboard brand, whose section_id key fills id.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Properties without an annotation take their own name as the JSON key, and filters stays raw
 * JSON.
 */
data class BrandItem(
    val description: String?,
    @SerializedName("section_id")
    val id: String?,
    val image: String?,
    @SerializedName("pad_color")
    val pad_color: String?,
    val title: String?,
    val filters: JsonObject?
)
