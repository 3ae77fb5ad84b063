/*
 * Has no SerializedName annotations, so Gson uses the property names login and password as keys.
 */
package ru.cynetro.ekonika.data.remote.request.user

data class RegisterUserRequest(
    val login: String,
    val password: String
)
