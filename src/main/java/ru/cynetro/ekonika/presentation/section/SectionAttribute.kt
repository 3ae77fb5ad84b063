/*
 * Identifies which section a screen shows: the only case, Id, carries the section id, its title
 * and optional dashboard filters.
 */
package ru.cynetro.ekonika.presentation.section

import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter

sealed class SectionAttribute(private val title: String) {

    data class Id(
        val value: String,
        val title: String,
        val dashboardFilters: List<CatalogDetailedFilter>? = null
    ) : SectionAttribute(title)

}
