/*
 * Pairs a string id with one boolean value, and is not parcelable.
 */
package ru.cynetro.ekonika.domain.entity

data class Availability(
    val id: String,
    val value: Boolean
)
