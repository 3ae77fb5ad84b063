/*
 * Carries one catalog section as received, with every field nullable until it is mapped.
 */
package ru.cynetro.ekonika.data.remote.response.sections

data class CatalogSectionItem(
    val id: String?,
    val image: String?,
    val title: String?,
    val giftCardUrl: String?
)
