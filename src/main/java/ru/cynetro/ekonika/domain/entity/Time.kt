/*
 * Holds hours and minutes as optional strings, both defaulting to null so either can be omitted.
 */
package ru.cynetro.ekonika.domain.entity

data class Time (
    val hours: String? = null,
    val minutes: String? = null
)
