/*
 * Pairs a property title with its value, both kept as strings.
 */
package ru.cynetro.ekonika.domain.entity

data class CardInfoProductProperty(
    val title: String,
    val value: String
)
