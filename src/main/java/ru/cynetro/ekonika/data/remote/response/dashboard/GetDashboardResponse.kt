/*
 * Turns the parsed dashboard reply into the domain Dashboard. Each list goes through its own
 * mapper, which turns a missing list into an empty one and missing strings, prices and flags into
 * empty, zero or false. Banners and brands share toCatalogDetailedFilter, which rebuilds their raw
 * filters JSON as pre-checked filter groups. After mapping, the optional gift card is appended as
 * one more catalog section.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject
import ru.cynetro.ekonika.data.remote.response.products.toAction
import ru.cynetro.ekonika.domain.entity.Banner
import ru.cynetro.ekonika.domain.entity.Brand
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.domain.entity.Dashboard
import ru.cynetro.ekonika.domain.entity.Popular

data class GetDashboardResponse(
    @SerializedName("banners")
    val bannerItems: List<BannerItem>?,
    @SerializedName("brands")
    val brandItems: List<BrandItem>?,
    @SerializedName("catalog_sections")
    val catalogSectionItems: List<CatalogSectionItem>?,
    @SerializedName("gift_card")
    val giftCard: GiftCard?,
    @SerializedName("popular")
    val popularItems: List<PopularItem>?
)

/**
 * These filter keys are handled apart from the rest: available becomes a single-value group and
 * price is dropped.
 */
private const val AVAILABLE_TYPE = "available"
private const val PRICE_TYPE = "price"

fun GetDashboardResponse.toDashboard(): Dashboard {
    // The gift card section is added after the server's sections, so it ends up last. The add call
    // needs a mutable list, which toCatalogSections supplies.
    return Dashboard(
        banners = toBanners(bannerItems),
        brands = toBrands(brandItems),
        catalogSections = toCatalogSections(catalogSectionItems),
        popular = toPopulars(popularItems)
    ).apply {          giftCard?.toCatalogSection()?.let { catalogSections.add(it) }
    }
}
/**
 * The gift card section gets an empty id, and null card fields become empty strings.
 */
private fun GiftCard.toCatalogSection() = CatalogSection(
    id = "",
    image = image.orEmpty(),
    title = title.orEmpty(),
    giftCardUrl = giftCardUrl.orEmpty()
)


/**
 * Null prices become 0.0 and a null favorite flag becomes false, while action stays null when
 * absent.
 */
private fun toPopulars(items: List<PopularItem>?): List<Popular> {
    return items?.map {
        Popular(
            id = it.id.orEmpty(),
            image = it.image.orEmpty(),
            padColor = it.padColor.orEmpty(),
            title = it.title.orEmpty(),
            vendorCode = it.vendorCode.orEmpty(),
            basePrice = it.basePrice ?: 0.0,
            fixedPrice = it.fixedPrice ?: 0.0,
            discountPrice = it.discountPrice ?: 0.0,
            isFavorite = it.isFavorite ?: false,
            action = it.action?.toAction()
        )
    } ?: emptyList()
}

/**
 * Returns a MutableList so that toDashboard can append the gift card section, and a null list
 * gives an empty one.
 */
private fun toCatalogSections(items: List<CatalogSectionItem>?): MutableList<CatalogSection> {
    return items?.map {
        CatalogSection(
            id = it.id.orEmpty(),
            image = it.image.orEmpty(),
            title = it.title.orEmpty(),
            giftCardUrl = it.giftCardUrl.orEmpty()
        )
    }.orEmpty().toMutableList()
}

private fun toBrands(items: List<BrandItem>?): List<Brand> {
    return items?.map {
        Brand(
            description = it.description.orEmpty(),
            id = it.id.orEmpty(),
            image = it.image.orEmpty(),
            padColor = it.pad_color.orEmpty(),
            title = it.title.orEmpty(),
            filters = it.filters?.let { it1 -> toCatalogDetailedFilter(it1) } ?: emptyList()
        )
    } ?: emptyList()
}

private fun toBanners(items: List<BannerItem>?): List<Banner> {
    return items?.map {
        Banner(
            description = it.description.orEmpty(),
            id = it.id.orEmpty(),
            image = it.image.orEmpty(),
            title = it.title.orEmpty(),
            type = it.type.orEmpty(),
            sectionId = it.sectionId.orEmpty(),
            filters = it.filters?.let { it1 -> toCatalogDetailedFilter(it1) } ?: emptyList(),
            giftCardUrl = it.giftCardUrl.orEmpty()
        )
    } ?: emptyList()
}

/**
 * Builds one pre-checked group per key except price. For example,
 * {"available":"Y","color":{"a":["red","blue"],"b":["green"]}} gives an available group holding Y
 * and a color group holding red, blue and green.
 */
private fun toCatalogDetailedFilter(filters: JsonObject): List<CatalogDetailedFilter> {
    val catalogDetailedFilters = mutableListOf<CatalogDetailedFilter>()
    for (item in filters.entrySet()) {
        // The available value is read with asString, so it must be a JSON primitive, and it serves
        // as both id and text.
        if (item.key == AVAILABLE_TYPE) {
            catalogDetailedFilters.add(
                CatalogDetailedFilter(
                    type = AVAILABLE_TYPE,
                    title = "",
                    values = listOf(
                        CatalogDetailedFilterValue(
                            id = item.value.asString,
                            text = item.value.asString,
                            isChecked = true,
                            isAvailable = true
                        )
                    )
                )
            )
        } else if (item.key != PRICE_TYPE) {
            // Any other key must hold an object of arrays, or the cast or asJsonArray throws. The
            // inner keys are discarded and the elements of all arrays are flattened into one value
            // list.
            val values = mutableListOf<CatalogDetailedFilterValue>()
            (item.value as JsonObject).entrySet().forEach {
                it.value.asJsonArray.forEach {
                    values.add(
                        CatalogDetailedFilterValue(
                            id = it.asString,
                            text = it.asString,
                            isChecked = true,
                            isAvailable = true
                        )
                    )
                }
            }
            // Every group keeps an empty title, and its type is the JSON key.
            catalogDetailedFilters.add(
                CatalogDetailedFilter(
                    type = item.key,
                    title = "",
                    values = values
                )
            )
        }
    }
    return catalogDetailedFilters
}
