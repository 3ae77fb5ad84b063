/*
 * Request body carrying one city id, which Gson writes under the city_id key.
 */
package ru.cynetro.ekonika.data.remote.request.cities

import com.google.gson.annotations.SerializedName

data class GetShopsRequest(
    @SerializedName("city_id")
    val cityId: String
)
