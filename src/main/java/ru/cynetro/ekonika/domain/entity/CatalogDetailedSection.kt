/*
 * Holds one loaded catalog section: its products, total count, subsections, sort options and
 * filters.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogDetailedSection(
	val title: String,
	val total: Int,
	val products: List<ProductItem>,
	val subsections: List<CatalogDetailedSubsection>,
	val sorts: List<CatalogDetailedSort>,
	val filters: List<CatalogDetailedFilter>
)
