/*
 * Sign-in body that carries only the login, with no password.
 */
package ru.cynetro.ekonika.data.remote.request.auth

data class SilentAuthRequest(
    val login: String
)
