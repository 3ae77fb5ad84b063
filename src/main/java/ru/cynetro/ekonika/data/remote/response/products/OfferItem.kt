/*
 * Gson model of a product offer; fields without @SerializedName use their own names as JSON keys.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class OfferItem(

    val ean: String?,
    val id: String?,
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    val quantity: Int?,
    val title: String?
)
