/*
 * Address fields, all nullable; without annotations, Gson uses the property names as keys.
 */
package ru.cynetro.ekonika.data.remote.request.order

data class AddressItem(
    val city: String?,
    val comment: String?,
    val flat: String?,
    val house: String?,
    val index: String?,
    val street: String?
)
