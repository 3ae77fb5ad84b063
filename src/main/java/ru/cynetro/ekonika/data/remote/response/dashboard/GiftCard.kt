/*
 * Holds a dashboard gift card read by Gson, with each field filled from the JSON key its
 * annotation names.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.annotations.SerializedName

data class GiftCard(
    @SerializedName("title")
    val title: String?,

    @SerializedName("image")
    val image: String?,

    @SerializedName("gift_card_url")
    val giftCardUrl: String?
)
