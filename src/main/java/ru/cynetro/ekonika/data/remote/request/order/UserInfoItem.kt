/*
 * Customer contact fields, all nullable, serialized by Gson under their property names.
 */
package ru.cynetro.ekonika.data.remote.request.order

data class UserInfoItem(
    val email: String?,
    val name: String?,
    val phone: String?,
    val surname: String?
)
