/*
 * Defines the three row kinds of the filters list: a header holding all filters, one row per
 * filter, and a footer with an optional count.
 */
package ru.cynetro.ekonika.presentation.section.filters

import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter

sealed class FiltersAdapterItem {
    class Header(var all: List<CatalogDetailedFilter>) : FiltersAdapterItem()
    class Simple(val filter: CatalogDetailedFilter) : FiltersAdapterItem()
    class Footer(val count: Int? = null) : FiltersAdapterItem()
}
