/*
 * Nullable product kind payload read by Gson, with JSON product_kind filling productKind and sizes
 * nested as SizeItem.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

data class KindItem(
    val images: List<String>?,
    @SerializedName("isAvailable")
    val isAvailable: Boolean?,
    @SerializedName("product_kind")
    val productKind: String?,
    val sizes: List<SizeItem>?
)
