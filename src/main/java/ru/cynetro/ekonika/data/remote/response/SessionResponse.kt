/*
 * Carries a session token that may be null, so callers must handle null.
 */
package ru.cynetro.ekonika.data.remote.response

data class SessionResponse(
    val token: String?
)
