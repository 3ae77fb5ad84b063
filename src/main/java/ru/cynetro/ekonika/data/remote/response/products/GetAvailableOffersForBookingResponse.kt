/*
 * Wraps the bookable offers found under the JSON key "list", which may be null.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class GetAvailableOffersForBookingResponse(
    @SerializedName("list")
    val list: List<GetAvailableOffersForBookingResponseItem>?
)
