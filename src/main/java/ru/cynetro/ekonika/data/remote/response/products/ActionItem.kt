/*
 * Gson model of a promotion on a product; its dates and price arrive as raw strings, not parsed
 * values.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class ActionItem(
    @SerializedName("name") val name: String?,
    @SerializedName("date_begin") val dateBegin: String?,
    @SerializedName("date_end") val dateEnd: String?,
    @SerializedName("price") val price: String?
)
