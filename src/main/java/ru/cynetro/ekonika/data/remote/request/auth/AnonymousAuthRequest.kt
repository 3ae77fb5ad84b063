/*
 * Body for anonymous sign-in, identified only by the given uuid.
 */
package ru.cynetro.ekonika.data.remote.request.auth

data class AnonymousAuthRequest(
    val uuid: String
)
