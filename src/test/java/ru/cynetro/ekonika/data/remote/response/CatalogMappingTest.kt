/*
 * Checks how server JSON for the dashboard, the catalog list and a catalog section becomes domain
 * entities, and how chosen filters turn into min/max pairs and request values. Each test parses a
 * JSON literal with Gson into a response class, calls its mapping extension and compares the
 * result with hand-built entities. The inputs leave fields out, send numbers as strings, mix
 * filter shapes and include an empty object, so the expected values spell out the defaults the
 * mappers apply.
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.data.remote.response.dashboard.GetDashboardResponse
import ru.cynetro.ekonika.data.remote.response.dashboard.toDashboard
import ru.cynetro.ekonika.data.remote.response.sections.GetCatalogResponse
import ru.cynetro.ekonika.data.remote.response.sections.GetCatalogSectionResponse
import ru.cynetro.ekonika.data.remote.response.sections.toEntity
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSubsection
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.domain.entity.toRequestValues
import ru.cynetro.ekonika.utils.toMinMax

class CatalogMappingTest {

    private val gson = Gson()
    /**
     * Single quotes become double quotes so the JSON can sit in raw strings; an apostrophe inside
     * a value would be swapped too, so the test data holds none.
     */
    private inline fun <reified T> parse(json: String): T = gson.fromJson(json.replace('\'', '"'), T::class.java)
    /**
     * Builds a filter value that is both checked and available, the third and fourth constructor
     * flags; the id defaults to the text, so checked("red") has id and text "red".
     */
    private fun checked(text: String, id: String = text) = CatalogDetailedFilterValue(id, text, true, true)

    @Test
    fun dashboardMapsFilterJsonAndAppendsTheGiftCard() {
        // The banner's filters come in three shapes: a plain string, an object of min lists and an
        // object of colour lists.
        val dashboard = parse<GetDashboardResponse>("""{
            'banners': [{'id': 'b1', 'section_id': 's1', 'gift_card': 'https://gift',
                'filters': {'available': 'Y', 'price': {'min': ['10']},
                            'color': {'a': ['red'], 'b': ['blue', 'green']}}}],
            'brands': [{'section_id': 'brand-section', 'pad_color': '#fff'}],
            'catalog_sections': [{'id': 'shoes', 'title': 'Обувь'}],
            'gift_card': {'title': 'Карта', 'image': 'img', 'gift_card_url': 'https://card'},
            'popular': [{'id': 'p1', 'action': {'price': '100'}}, {'id': 'p2', 'action': {'name': 'Sale'}}]
        }""").toDashboard()

        val banner = dashboard.banners.single()
        assertEquals("s1", banner.sectionId)
        assertEquals("https://gift", banner.giftCardUrl)
        // The price object does not appear in the result; 'Y' becomes one value, and the two
        // colour lists are flattened in order to red, blue, green, each filter with an empty
        // title.
        assertEquals(
            listOf(
                CatalogDetailedFilter("available", "", listOf(checked("Y"))),
                CatalogDetailedFilter("color", "", listOf(checked("red"), checked("blue"), checked("green")))
            ),
            banner.filters
        )
        assertEquals("brand-section", dashboard.brands.single().id)
        assertEquals("#fff", dashboard.brands.single().padColor)
        // A brand with no filters in the JSON gets an empty list, not null.
        assertEquals(emptyList<CatalogDetailedFilter>(), dashboard.brands.single().filters)
        // The gift card is appended as the last section, with an empty id, its image and title,
        // and gift_card_url as the link.
        assertEquals(
            listOf(CatalogSection("shoes", "", "Обувь", ""), CatalogSection("", "img", "Карта", "https://card")),
            dashboard.catalogSections
        )
        // The first popular item has an action with a price but no name, which maps to a null
        // action; its missing base price and favourite flag default to 0.0 and false.
        val (nameless, named) = dashboard.popular
        assertEquals(0.0, nameless.basePrice, 0.0)
        assertEquals(false, nameless.isFavorite)
        assertNull(nameless.action)
        assertEquals("Sale", named.action?.name)

        // With no gift card in the JSON nothing is appended, so every list stays empty.
        val empty = parse<GetDashboardResponse>("{}").toDashboard()
        assertTrue(empty.banners.isEmpty() && empty.catalogSections.isEmpty() && empty.popular.isEmpty())
    }

    @Test
    fun catalogPutsTheGiftCardLastWithAnEmptyId() {
        // Here the section's link comes from the camel-case key giftCardUrl.
        val sections = parse<GetCatalogResponse>("""{'catalog_sections': [{'id': 'bags', 'giftCardUrl': 'u'}],
            'gift_card': {'title': 'Карта', 'gift_card_url': 'https://card'}}""").toEntity()
        assertEquals(listOf(CatalogSection("bags", "", "", "u"), CatalogSection("", "", "Карта", "https://card")), sections)
        assertTrue(parse<GetCatalogResponse>("{}").toEntity().isEmpty())
    }

    @Test
    fun catalogSectionMapsSubsectionsFiltersSortsAndProducts() {
        val section = parse<GetCatalogSectionResponse>("""{
            'title': 'Обувь', 'total': '12',
            'products': [{'id': 'p1', 'base_price': 1500, 'discount_price': 999.5}],
            'sorts': [{'name': 'price', 'title': 'Цена', 'is_selected': true}, {'name': 'new'}],
            'filters': [
                {'type': 'type', 'title': 'Тип', 'values': [{'id': 'boots', 'text': 'Сапоги', 'is_available': false}]},
                {'type': 'color', 'values': [{'id': 'c1', 'text': 'red wool', 'is_checked': true}]},
                {'type': 'price', 'values': [{'id': 'min', 'text': '100'}]}
            ]}""").toEntity()

        assertEquals("Обувь", section.title)
        assertEquals(12, section.total)
        assertEquals(1500.0, section.products.single().basePrice, 0.0)
        assertEquals(999.5, section.products.single().discountPrice, 0.0)
        assertEquals(0.0, section.products.single().fixedPrice, 0.0)
        // The value of the 'type' filter also becomes a subsection, keeping its text, id and
        // availability.
        assertEquals(listOf(CatalogDetailedSubsection("Сапоги", "boots", false)), section.subsections)
        // A sort without is_selected counts as not selected.
        assertEquals(listOf(true, false), section.sorts.map { it.isSelected })
        assertEquals(
            listOf(
                CatalogDetailedFilter("type", "Тип", listOf(CatalogDetailedFilterValue("boots", "Сапоги", false, false))),
                // colour texts are capitalised; a price value with no flag counts as available, others not
                CatalogDetailedFilter("color", "", listOf(CatalogDetailedFilterValue("c1", "Red wool", true, false))),
                CatalogDetailedFilter("price", "", listOf(CatalogDetailedFilterValue("min", "100", false, true)))
            ),
            section.filters
        )
        // 99999999999 is above Int.MAX_VALUE, 2147483647, so like the non-numeric 'many' it gives
        // 0 rather than an error.
        assertEquals(0, parse<GetCatalogSectionResponse>("{'total': '99999999999'}").toEntity().total)
        assertEquals(0, parse<GetCatalogSectionResponse>("{'total': 'many'}").toEntity().total)
    }

    @Test
    fun priceFilterGivesMinMaxAndRequestValuesSendOnlyCheckedValues() {
        val price = CatalogDetailedFilter("price", "", listOf(checked("100", "min"), checked("5000", "max")))
        val color = CatalogDetailedFilter("color", "", listOf(checked("red"), CatalogDetailedFilterValue("blue", "blue", false, true)))
        val size = CatalogDetailedFilter("size", "", listOf(CatalogDetailedFilterValue("38", "38", false, true)))

        // With no price filter in the list toMinMax falls back to 0 and 1000000; with one, it
        // takes the texts of its values.
        assertEquals(listOf("0", "1000000"), listOf(color).toMinMax())
        assertEquals(listOf("100", "5000"), listOf(color, price).toMinMax())

        // Only checked values are sent: size, with none checked, is left out, and color keeps only
        // red with empty min and max; price sends its texts 100 and 5000, not its ids min and max,
        // and repeats them as min and max.
        assertEquals(
            mapOf(
                "price" to mapOf("values" to listOf("100", "5000"), "min" to "100", "max" to "5000"),
                "color" to mapOf("values" to listOf("red"), "min" to "", "max" to "")
            ),
            listOf(price, color, size).toRequestValues()
        )
    }
}
