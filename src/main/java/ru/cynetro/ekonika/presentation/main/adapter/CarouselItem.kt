/*
 * Holds the slides of the main screen's carousel. Each Slide carries ids, display strings, a
 * background image URL, a type string, catalog filters and an optional gift card URL, and as data
 * classes they compare by content.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.presentation.base.DelegatedString

data class CarouselItem(val slides: List<Slide>) : MainAdapterItem(VIEW_TYPE_CAROUSEL) {

    data class Slide(
        val id: String,
        val sectionId: String,
        val title: DelegatedString,
        val subtitle: DelegatedString,
        val backgroundUrl: String,
        val type: String,
        val filters: List<CatalogDetailedFilter>,
        val giftCardUrl: String?
    )
}
