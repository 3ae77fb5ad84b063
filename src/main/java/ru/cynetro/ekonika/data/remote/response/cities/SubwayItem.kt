/*
 * Subway line record from the response, where either field may be null.
 */
package ru.cynetro.ekonika.data.remote.response.cities

data class SubwayItem(
    val color: String?,
    val title: String?
)
