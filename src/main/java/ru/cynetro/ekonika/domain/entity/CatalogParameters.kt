/*
 * Paging request for a catalog section: city, limit/offset window, filter map, optional sort and
 * subsection.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogParameters(
	val cityId: String,
	val sectionId: String,
	val limit: Int,
	val offset: Int,
	val filters: Map<String, Any>,
	val sort: String? = null,
	val subsectionId: String? = null
) {
	companion object {
		const val FILTER_TYPE = "type"
	}
}
