/*
 * Shops response wrapping a nullable list of raw shop records.
 */
package ru.cynetro.ekonika.data.remote.response.cities

data class GetShopsResponse(
    val list: List<GetShopsResponseShop>?
)
