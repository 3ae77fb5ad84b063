/*
 * Holds a subway entry's color and title, both nullable, as parsed.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

data class SubwayItem(
    val color: String?,
    val title: String?
)
