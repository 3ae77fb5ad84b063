/*
 * Pairs a filter id with a list of string values.
 */
package ru.cynetro.ekonika.domain.entity

data class SimplifiedFilter(
    val id: String,
    val values: List<String>
)
