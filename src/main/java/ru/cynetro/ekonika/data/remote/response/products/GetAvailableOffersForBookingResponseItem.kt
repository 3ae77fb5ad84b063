/*
 * Gson model of one bookable offer: its id, its size and the shops that hold it, using the shop
 * model from the cities response.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

import ru.cynetro.ekonika.data.remote.response.cities.GetShopsResponseShop

data class GetAvailableOffersForBookingResponseItem(
    @SerializedName("offer_id")
    val offerId: String?,
    @SerializedName("stores")
    val stores: List<GetShopsResponseShop>?,
    @SerializedName("size")
    val size: String?
)
