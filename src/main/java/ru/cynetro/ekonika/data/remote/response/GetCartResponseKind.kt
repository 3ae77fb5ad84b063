/*
 * Gson model of a product kind with its sizes; its availability key is camelCase "isAvailable",
 * not "is_available" as on cart items.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class GetCartResponseKind(
    @SerializedName("images") val images: List<String>?,
    @SerializedName("isAvailable") val isAvailable: Boolean?,
    @SerializedName("product_kind") val productKind: String?,
    @SerializedName("sizes") val sizes: List<GetCartResponseSize>?
)
