/*
 * Groups a catalog's dynamic filters with its single static filter.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogFilter(
	val dynamic: List<DynamicFilter>,
	val static: StaticFilter
)
