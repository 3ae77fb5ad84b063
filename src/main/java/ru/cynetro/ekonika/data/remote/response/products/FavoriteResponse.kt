/*
 * Gson reply with a success flag and a count; unlike the other models, both fields are non-null.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class FavoriteResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("count") val count: Int
)
