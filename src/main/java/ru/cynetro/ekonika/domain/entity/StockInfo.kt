/*
 * Immutable data class for an entry's content, title, image list, start date and products; only
 * sectionId may be null.
 */
package ru.cynetro.ekonika.domain.entity

data class StockInfo(
    val content: String,
    val id: String,
    val images: List<String>,
    val startDate: String,
    val title: String,
    val sectionId: String?,
    val products: List<ProductItem>
)
