/*
 * Runs the catalog side of the API through its repositories against seeded data: cities and shops,
 * sections with filters, sorting and paging, product search by text and barcode, favourites,
 * feedback with a file upload, stock, the dashboard and the version check. Each test builds the
 * repositories it needs on the shared api and checks ids and counts, along with the 404 or 400 the
 * server returns for unknown ids and bad input.
 */
package ru.cynetro.ekonika.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.Feedback
import java.io.File

/** Cities and shops, catalog, products and favourites, feedback, stock, dashboard and update check. */
class CatalogRepositoriesTest : ShopServerTest() {

    @Test
    fun citiesAndShops() {
        val cities = CitiesRepositoryImpl(api)
        // The query is a lower-case prefix, yet it matches Москва.
        assertEquals(listOf("Москва"), call { cities.getCities("моск") }.map { it.name })
        val shops = call { cities.getShopsByCityId("1") }
        assertEquals(2, shops.size)
        assertEquals("Москва, ул. Тверская, 10", shops[0].address)
        assertEquals(4, call { cities.getAllCityShops() }.size)
        // City 99 is not seeded, so the server answers 404.
        fails(404) { cities.getShopsByCityId("99") }
    }

    @Test
    fun sectionsAndCatalogWithFilterAndPaging() {
        val sections = SectionsRepositoryImpl(api)
        // The last, empty id is the gift card section appended after the server's sections.
        assertEquals(listOf("women", "men", "bags", ""), call { sections.getCatalogTopSection("1") }.map { it.id })
        // Filters travel as a map from filter type to its values, the shape toRequestValues
        // builds.
        val brand = mapOf("brand" to mapOf("values" to listOf("nordwalk")))
        // With 1 as the third argument one product comes back while total counts both matches; the
        // fourth argument going from 0 to 1 yields the next product.
        val first = call { sections.getCatalogSection(CatalogParameters("1", "women", 1, 0, brand, "price_asc")) }
        assertEquals(2, first.total)
        assertEquals(listOf("p1"), first.products.map { it.id })
        val next = call { sections.getCatalogSection(CatalogParameters("1", "women", 1, 1, brand, "price_asc")) }
        assertEquals(listOf("p2"), next.products.map { it.id })
        // The sneakers subsection is marked unavailable under the brand filter, yet asking for it
        // by subsectionId still returns p5.
        assertTrue(first.filters.first { it.type == "type" }.values.any { it.id == "women-sneakers" && !it.isAvailable })
        val sneakers = call { sections.getCatalogSection(CatalogParameters("1", "women", 30, 0, emptyMap(), subsectionId = "women-sneakers")) }
        assertEquals(listOf("p5"), sneakers.products.map { it.id })
        fails(404) { sections.getCatalogSection(CatalogParameters("1", "kids", 30, 0, emptyMap())) }
    }

    @Test
    fun productSearchDetailsAndFavourites() {
        val products = ProductsRepositoryImpl(api)
        assertEquals(listOf("p1", "p2", "p6"), call { products.getProducts("ботинки", null, 30, 0) }.items.map { it.id })
        // The second argument is a numeric barcode, passed as a Long.
        assertEquals(listOf("p5"), call { products.getProducts(null, 4605002000360, 30, 0) }.items.map { it.id })
        val details = call { products.getProductDetails("p1") }
        assertEquals(listOf(true, true, false), details.offers.map { it.isAvailable })
        assertEquals("p1", call { products.getProductDetailsByCode("women-boots-p1") }.id)
        fails(404) { products.getProductDetails("p99") }

        assertTrue(call { products.addToFavorites("p3") }.success)
        // Adding by the offer id p8-2 stores product p8; the response counts all favourites, now
        // 2.
        assertEquals(2, call { products.addToFavorites("p8-2") }.count)
        // The favourite added last comes first.
        assertEquals(listOf("p8", "p3"), call { products.getFavoritesList(30, 0) }.items.map { it.id })
        assertTrue(call { products.getProductDetails("p3") }.isFavorite)
        assertEquals(1, call { products.removeFromFavorites("p3") }.count)
        assertTrue(call { products.clearFavoritesList() })
        assertTrue(call { products.getFavoritesList(30, 0) }.isEmpty())
    }

    @Test
    fun feedbackStockDashboardAndUpdateCheck() {
        val feedback = FeedbackRepositoryImpl(api)
        assertEquals(4, call { feedback.getFeedbackThemes() }.size)
        val file = File.createTempFile("photo", ".jpg").apply { writeText("jpeg bytes") }
        val link = call { FileRepositoryImpl(api).uploadFile(file, "фото 1.jpg") }.link
        // In "фото 1.jpg" each of the four Cyrillic letters and the space becomes an underscore,
        // giving _____1.jpg under /files/f1/.
        assertTrue(link.endsWith("/files/f1/_____1.jpg"))
        val message = Feedback("Анна", "+79990001122", "test@example.com", "2", "Отклеилась подошва", listOf(link))
        // Empty content is rejected with 400.
        fails(400) { feedback.postFeedback(message.copy(content = "")) }
        assertTrue(call { feedback.postFeedback(message) })

        val stock = call { StockRepositoryImpl(api).getStockInfo("st1") }
        assertEquals(listOf("p1", "p5", "p6"), stock.products.map { it.id })
        val dashboard = call { DashboardRepositoryImpl(api).getDashboard() }
        // The dashboard lists the same sections as the catalog top section, with the gift card
        // last.
        assertEquals(listOf("women", "men", "bags", ""), dashboard.catalogSections.map { it.id })
        assertFalse(dashboard.banners.isEmpty())
        assertEquals("1.6.0", call { InfoRepositoryImpl(api).checkUpdate() }.actualVersionName)
    }
}
