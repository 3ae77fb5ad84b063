/*
 * A title/value pair from a product's properties list; Gson leaves absent keys null.
 */
package ru.cynetro.ekonika.data.remote.response.card

import com.google.gson.annotations.SerializedName

data class GetCardInfoResponseProductProperty(
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: String?,
)
