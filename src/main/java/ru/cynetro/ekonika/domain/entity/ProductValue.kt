/*
 * One selectable option value with its availability and checked state.
 */
package ru.cynetro.ekonika.domain.entity

data class ProductValue(
    val id: String,
    val isAvailable: Boolean,
    val isChecked: Boolean,
    val text: String,
)
