/*
 * Loyalty card with its number and optional level details. Either may be absent, and toProfile
 * fills in defaults.
 */
package ru.cynetro.ekonika.data.remote.response.user

import com.google.gson.annotations.SerializedName

data class LoyaltyCardItem(
    @SerializedName("level_info")
    val levelInfo: LevelInfoItem?,
    @SerializedName("number")
    val number: String?
)
