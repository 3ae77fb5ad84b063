/*
 * Gson model for a cart promo: nullable text and discount strings.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponsePromo(
    @SerializedName("text")
    val text: String?,
    @SerializedName("discount")
    val discount: String?
)
