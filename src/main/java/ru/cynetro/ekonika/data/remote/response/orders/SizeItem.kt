/*
 * Gson model of a product size; title lacks @SerializedName, so its key is "title".
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

data class SizeItem(
    @SerializedName("isAvailable")
    val isAvailable: Boolean?,
    @SerializedName("size_id")
    val sizeId: String?,
    val title: String?
)
