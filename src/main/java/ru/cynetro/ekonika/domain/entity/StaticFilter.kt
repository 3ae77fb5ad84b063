/*
 * Wraps a single Availability value as a filter.
 */
package ru.cynetro.ekonika.domain.entity

data class StaticFilter(
    val availability: Availability
)
