/*
 * Holds the brand cards for the main screen's brands row, where each Brand pairs display strings
 * and an image URL with the catalog filters that are passed on when the card is tapped.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.presentation.base.DelegatedString

class BrandsItem(val brands: List<Brand>) : MainAdapterItem(VIEW_TYPE_BRANDS) {

    data class Brand(
        val id: String,
        val title: DelegatedString,
        val subtitle: DelegatedString,
        val backgroundUrl: String,
        val filter: List<CatalogDetailedFilter>
    )
}
