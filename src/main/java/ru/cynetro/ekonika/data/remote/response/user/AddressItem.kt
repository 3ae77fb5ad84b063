/*
 * Address block of the profile response. All fields are nullable, and toProfile turns each missing
 * one into an empty string.
 */
package ru.cynetro.ekonika.data.remote.response.user

data class AddressItem(
    val city: CityItem?,
    val flat: String?,
    val house: String?,
    val index: String?,
    val street: String?
)
