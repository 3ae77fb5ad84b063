package ru.cynetro.ekonika.domain.entity

/**
 * A guest session: the user id given by anonymous auth, or a token.
 */
data class Session(
    val userId: String = "",
    val token: String? = null
)
