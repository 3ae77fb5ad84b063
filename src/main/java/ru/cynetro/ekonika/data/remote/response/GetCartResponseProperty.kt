/*
 * Gson model of one cart property as a nullable title-value pair.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponseProperty(
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: String?
)
