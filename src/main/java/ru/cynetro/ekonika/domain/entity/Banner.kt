/*
 * Holds a banner's nullable display fields, section and gift-card links, and catalog filters.
 */
package ru.cynetro.ekonika.domain.entity

data class Banner(
    val description: String?,
    val id: String?,
    val image: String?,
    val title: String?,
    val type: String?,
    val sectionId: String?,
    val filters: List<CatalogDetailedFilter>,
    val giftCardUrl: String?
)
