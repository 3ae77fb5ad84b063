/*
 * Immutable holder for four non-null user strings, compared by value as a data class.
 */
package ru.cynetro.ekonika.domain.entity

data class UserInfo(
    val email: String,
    val name: String,
    val phone: String,
    val surname: String
)
