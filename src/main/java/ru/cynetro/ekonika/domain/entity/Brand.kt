package ru.cynetro.ekonika.domain.entity

/**
 * Данные о бренде из каталога.
 */
data class Brand(
    val description: String?,
    val id: String?,
    val image: String?,
    val padColor: String?,
    val title: String?,
    val filters: List<CatalogDetailedFilter>
)
