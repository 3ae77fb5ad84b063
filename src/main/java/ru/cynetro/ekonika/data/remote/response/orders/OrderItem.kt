/*
 * Nullable order summary in the list payload, where JSON products_count fills productsCount and
 * amount takes any Number.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

data class OrderItem(
    val address: String?,
    val amount: Number?,
    val date: String?,
    val id: String?,
    @SerializedName("products_count")
    val productsCount: Int?,
    val status: String?
)
