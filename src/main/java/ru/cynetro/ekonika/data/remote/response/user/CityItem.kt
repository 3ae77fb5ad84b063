/*
 * City inside an address. A missing id or name becomes an empty string in toProfile.
 */
package ru.cynetro.ekonika.data.remote.response.user

data class CityItem(
    val id: String?,
    val name: String?
)
