/*
 * One size entry whose three fields may all be null.
 */
package ru.cynetro.ekonika.domain.entity

data class ProductSize(
    val is_available: Boolean?,
    val sizeId: String?,
    val title: String?
)
