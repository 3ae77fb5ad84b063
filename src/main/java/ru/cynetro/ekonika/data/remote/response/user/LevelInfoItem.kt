/*
 * Loyalty level details. SerializedName maps snake_case JSON keys onto these properties. The two
 * amounts stay as strings here and are parsed to doubles only in toProfile.
 */
package ru.cynetro.ekonika.data.remote.response.user

import com.google.gson.annotations.SerializedName

data class LevelInfoItem(
    @SerializedName("current_level_max")
    val currentLevelMax: String?,
    @SerializedName("current_spent_value")
    val currentSpentValue: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("next_level")
    val nextLevel: String?
)
