/*
 * Flattens a catalog response into domain sections and turns each null field into an empty string,
 * so the built entities hold no nulls.
 */
@file:JvmName("GetCatalogResponseKt")

package ru.cynetro.ekonika.data.remote.response.sections

import ru.cynetro.ekonika.domain.entity.CatalogSection

fun GetCatalogResponse.toEntity(): List<CatalogSection> {
    val catalogSection = mutableListOf<CatalogSection>()
    // A null section list adds nothing, and the sections keep their response order.
    catalogSections?.forEach {
        catalogSection.add(
            CatalogSection(
                id = it.id ?: "",
                image = it.image ?: "",
                title = it.title ?: "",
                giftCardUrl = it.giftCardUrl ?: ""
            )
        )
    }
    // A gift card, if present, becomes the last entry with an empty id; two sections plus a card
    // give three items.
    giftCard?.let {
        catalogSection.add(
            CatalogSection(
                id = "",
                image = giftCard.image ?: "",
                title = giftCard.title ?: "",
                giftCardUrl = giftCard.giftCardUrl ?: ""
            )
        )
    }
    return catalogSection
}
