/*
 * Gson model for a cart size: availability, size id and title, each defaulting non-null.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponseSize(
    @SerializedName("is_available")
    val is_available: Boolean = false,
    @SerializedName("size_id")
    val sizeId: String = "",
    @SerializedName("title")
    val title: String = ""
)
