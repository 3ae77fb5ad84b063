/*
 * Cities response whose nullable list holds id and name pairs.
 */
package ru.cynetro.ekonika.data.remote.response.cities

data class GetCitiesResponse(
    val list: List<Element>?
) {
    data class Element(val id: String, val name: String)
}
