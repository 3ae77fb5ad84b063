/*
 * Gson model for one catalog section tile, with every field nullable.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

data class CatalogSectionItem(
    val id: String?,
    val image: String?,
    val title: String?,
    val giftCardUrl: String?
)
