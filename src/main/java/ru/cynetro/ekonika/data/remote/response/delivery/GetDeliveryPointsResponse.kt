/*
 * Wraps the parsed delivery points, so that a missing JSON list reads as an empty list.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

import com.google.gson.annotations.SerializedName

data class GetDeliveryPointsResponse(
    @SerializedName("list")
    private val _list: List<GetDeliveryPointsResponsePoint>? = null
) {
    val list: List<GetDeliveryPointsResponsePoint> get() = _list.orEmpty()
}
