@file:JvmName("CatalogDetailedSectionKt")

package ru.cynetro.ekonika.domain.entity

const val FILTER_TYPE_STATIC = "static"
private const val VALUES = "values"
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"

// Only filters with at least one checked value are sent; price filters also carry their min/max bounds
fun List<CatalogDetailedFilter>.toRequestValues(): Map<String, Map<String, Any>> {
	return filter { it.values.any { value -> value.isChecked } }.map {
		// Keys are filter types; if two filters share a type, toMap keeps the later one.
		it.type to mapOf(
			VALUES to it.values.filter { value -> value.isChecked }
				.map { value -> if (value.id == MIN_PRICE || value.id == MAX_PRICE) value.text else value.id },
			MIN_PRICE to if (it.type == "price") it.values.first { value -> value.id == MIN_PRICE }.text else "",
			MAX_PRICE to if (it.type == "price") it.values.first { value -> value.id == MAX_PRICE }.text else ""
		)
	}.toMap()
}
