/*
 * Data holder pairing a sort id and its text with a selected flag.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogSort(
    val id: String,
    val isSelected: Boolean,
    val text: String
)
