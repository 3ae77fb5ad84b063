/*
 * Drives the app under Robolectric from the launcher's Home to check the catalog jobs end to end
 * against the shop server: section tabs, filters with server counts and sort, text search, a
 * barcode scanned from a generated image, and a stock page opened from a banner. The server is
 * started once for the class, and the app is closed after each test. Each test opens Home through
 * Phone.home(), then taps visible texts or view ids, waits for expected texts and saves
 * screenshots. The private helpers read what is actually on screen, or the whole paged product
 * list, to check the results.
 */
package ru.cynetro.ekonika.app

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.presentation.section.SubsectionAdapter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Catalog jobs (GUIDE 3-6, 16) run from the launcher against the shop server stand-in: the catalog
 * with a section's subsections as tabs, filters and sort, text search, barcode search by camera,
 * and a stock page from the dashboard banner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class CatalogJobsTest {
    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    /**
     * Runs after every test, failed ones included, so an assertion error still leaves the app
     * closed for the next test.
     */
    @After
    fun closeApp() = Phone.close()

    @Test
    fun catalogShowsSectionsTabsAndProducts() {
        val home = Phone.home()
        Phone.tap(home, "Каталог")
        Phone.waitText(home, "Сумки и уход")
        assertTrue(seen(home).containsAll(listOf("Женщинам", "Мужчинам", "Подарочные карты")))
        Phone.tap(home, "Мужчинам")
        // the section's subsections are its tabs; "Все" lists the whole section (p6-p9)
        Phone.waitFor("the men's products") { seen(home).containsAll(listOf("12 990 ₽", "13 990 ₽", "7 990 ₽", "8 490 ₽")) }
        assertTrue(Phone.texts(home).containsAll(listOf("Все", "Ботинки", "Кроссовки")))
        Phone.snap(home, "c3-section")
        Phone.tap(home, "Кроссовки")
        // The sneakers tab keeps the two sneaker prices and drops the 13 990 ₽ item that the "Все"
        // tab showed.
        Phone.waitFor("the sneakers tab") { seen(home).let { "7 990 ₽" in it && "8 490 ₽" in it && "13 990 ₽" !in it } }
        Phone.snap(home, "c3-sneakers")
    }

    @Test
    fun filtersNarrowTheListAndCountWhatIsLeft() {
        // 70 more men's boots at 8 100-15 000 ₽: the men's section then has three pages of 32
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        val products = seed.getAsJsonArray("products")
        // first throws NoSuchElementException if the seed has no product p7, so every copy is of
        // that one product.
        val boots = products.first { it.asJsonObject["id"].asString == "p7" }.asJsonObject
        (1..70).forEach { i -> products.add(boots.deepCopy().apply { addProperty("id", "m$i"); addProperty("base_price", 8000 + i * 100) }) }
        // The edited seed goes to a temporary file deleted when the JVM exits, and its path is
        // passed to Phone.startServer before Home opens.
        Phone.startServer(File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
        val home = Phone.home()
        Phone.tap(home, "Каталог")
        Phone.waitText(home, "Сумки и уход")
        Phone.tap(home, "Женщинам")
        Phone.waitFor("the section's products") { "9 990 ₽" in seen(home) }
        Phone.tap(home, "Фильтры")
        // Before any filter is set, the button counts all 5 of the women's section's products.
        Phone.waitText(home, "Показать 5")
        Phone.tap(home, "Бренд")
        Phone.waitText(home, "Milana")
        Phone.tap(home, "Milana")
        Phone.tap(home, "Применить")
        // back on the filter screen: the brand shows checked and the server counts what is left
        Phone.waitText(home, "Показать 2")
        // a price range from 9000 leaves the Milana heels alone
        Phone.type(home, R.id.editTextPriceFrom, "9000")
        Phone.waitText(home, "Показать 1")
        Phone.snap(home, "c4-filters")
        Phone.tapId(home, R.id.buttonSubmit)
        Phone.waitFor("the filtered list") { seen(home).let { "10 990 ₽" in it && "9 990 ₽" !in it && "12 990 ₽" !in it } }
        Phone.snap(home, "c4-filtered")
        // the sort dialog reorders the list
        Phone.tap(home, "Сбросить")
        Phone.waitText(home, "12 990 ₽")
        // The sort control is found by its current label, the default popularity order.
        Phone.tap(home, "По популярности")
        Phone.tapInDialog("Сначала дороже")
        Phone.waitText(home, "Сначала дороже")
        // Only the first text ending in ₽ is checked, so the topmost visible price must be the
        // dearest item.
        Phone.waitFor("dearest first") { seen(home).firstOrNull { it.endsWith("₽") } == "12 990 ₽" }
        Phone.snap(home, "c4-sorted")
        // a price range is kept on the later pages and after a sort: 42 of the men's 74 products
        home.onBackPressed()
        Phone.waitText(home, "Сумки и уход")
        Phone.tap(home, "Мужчинам")
        Phone.waitFor("the men's products") { "12 990 ₽" in seen(home) }
        Phone.tap(home, "Фильтры")
        // the price fields open on the section's own cheapest and dearest prices
        Phone.waitFor("the section's price bounds") { Phone.texts(home).containsAll(listOf("7990", "15000")) }
        Phone.type(home, R.id.editTextPriceFrom, "9000")
        // From 9000 up, the copies m10 to m70 (61 items) plus the 12 990 ₽ and 13 990 ₽ products
        // make 63.
        Phone.waitText(home, "Показать 63")
        Phone.type(home, R.id.editTextPriceTo, "13000")
        // Capping the range at 13000 drops m51 to m70 and the 13 990 ₽ item, leaving m10 to m50
        // (41 items) plus 12 990 ₽, which makes 42.
        Phone.waitText(home, "Показать 42")
        Phone.tapId(home, R.id.buttonSubmit)
        Phone.waitFor("the price range") { "13 990 ₽" !in seen(home) && "12 990 ₽" in seen(home) }
        // The 41 boot prices 9000..13000 step 100 plus 12990 are the 42 expected prices. This
        // assumes each copy's current price equals its base price.
        val inRange = (listOf(12990.0) + (9000..13000 step 100).map { it.toDouble() }).sorted()
        // The lists are compared sorted because the default order is popularity, not price.
        // wholeList loads every page first, so items on pages two and three count too.
        assertEquals(inRange, wholeList(home).sorted())
        Phone.tap(home, "По популярности")
        Phone.tapInDialog("Сначала дешевле")
        Phone.waitFor("cheapest first") { seen(home).firstOrNull { it.endsWith("₽") } == "9 000 ₽" }
        // After "cheapest first" the same 42 prices must come back already in ascending order,
        // which shows that the range survived both the sort and the page loads.
        assertEquals(inRange, wholeList(home))
    }

    @Test
    fun textSearchFindsProducts() {
        val home = Phone.home()
        Phone.tap(home, "Каталог")
        Phone.waitText(home, "Сумки и уход")
        Phone.tapId(home, R.id.actionSearch)
        Phone.type(home, R.id.editTextSearch, "кроссовки мужские")
        Phone.waitText(home, "Кроссовки мужские беговые")
        assertTrue(seen(home).containsAll(listOf("Кроссовки мужские", "VC-1008", "8 490 ₽")))
        assertFalse("Кроссовки женские" in seen(home))
        Phone.snap(home, "c5-search")
        // a query nothing matches says so
        Phone.type(home, R.id.editTextSearch, "валенки")
        // The empty result is accepted in either wording: any visible text containing "ничего" in
        // lower case, or containing "не найден".
        Phone.waitFor("no results") { "Кроссовки мужские" !in seen(home) && seen(home).any { "ничего" in it.lowercase() || "не найден" in it } }
        Phone.snap(home, "c5-nothing")
    }

    @Test
    fun barcodeFromTheCameraOpensTheProduct() {
        val png = File("target/screens/ean-4608001000560.png").apply { parentFile.mkdirs() }
        // ZXing encodes the 13-digit EAN into a 480 by 240 bit matrix.
        val bits = EAN13Writer().encode("4608001000560", BarcodeFormat.EAN_13, 480, 240)
        val image = BufferedImage(bits.width, bits.height, BufferedImage.TYPE_INT_RGB)
        // Each set bit becomes a black pixel and each clear bit a white one, giving a plain RGB
        // image of the bars.
        for (x in 0 until bits.width) for (y in 0 until bits.height) image.setRGB(x, y, if (bits[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", png)
        // The image's path is published through this system property for the camera frames. The
        // finally block clears it so that later tests do not see it.
        System.setProperty("ekonika.camera.frame", png.absolutePath)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        try {
            val home = Phone.home()
            Phone.tap(home, "Каталог")
            Phone.waitText(home, "Сумки и уход")
            Phone.tapId(home, R.id.actionSearch)
            Phone.tapId(home, R.id.layoutFindByBarcode)
            // the frames are read, the code is searched and the product of that code opens
            Phone.waitText(home, "Кроссовки мужские")
            assertTrue(seen(home).containsAll(listOf("7 990 ₽", "Кроссовки мужские. Бренд Urban Step, цвет серый.")))
            Phone.snap(home, "c6-product")
        } finally {
            System.clearProperty("ekonika.camera.frame")
        }
    }

    @Test
    fun stockPageFromTheBannerShowsItsProducts() {
        val home = Phone.home()
        Phone.waitText(home, "Зимняя распродажа")
        Phone.tap(home, "Зимняя распродажа")
        Phone.waitText(home, "Скидки до 30% на утеплённые ботинки до 31 декабря.")
        assertTrue("1 декабря 2026" in seen(home))
        Phone.waitFor("the stock's products") { seen(home).containsAll(listOf("9 990 ₽", "5 590 ₽", "12 990 ₽")) }
        Phone.snap(home, "c16-stock")
    }

    /** The prices of the whole product list shown, its later pages loaded by scrolling to its end. */
    private fun wholeList(home: Activity): List<Double> {
        // Picks the visible RecyclerView whose adapter is a SubsectionAdapter. The visible-rect
        // check skips lists kept off screen, and the cast throws if no such list is found.
        val list = Phone.find(home.window.decorView) { it is RecyclerView && it.adapter is SubsectionAdapter && it.getGlobalVisibleRect(Rect()) } as RecyclerView
        val adapter = list.adapter as SubsectionAdapter
        // The || short-circuits. While only the first page of 32 is loaded, the lambda scrolls to
        // the last item and returns false, so each poll asks for the next page until more than 32
        // items arrive.
        Phone.waitFor("the later pages") { adapter.itemCount > 32 || list.scrollToPosition(adapter.itemCount - 1).let { false } }
        // Twenty more scrolls to the end let the third page load too. Each gives the main looper
        // 50 ms and sleeps 25 ms in real time for work off the main thread. The count of 20 is a
        // fixed allowance, not a check that loading has ended.
        repeat(20) { list.scrollToPosition(adapter.itemCount - 1); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        // Each price goes through the domain's calculateBiPrice from its base, fixed and discount
        // prices, and the current price is kept. currentList!! throws if the adapter has no list.
        return adapter.currentList!!.map { calculateBiPrice(it.basePrice, it.fixedPrice, it.discountPrice).current }
    }

    /** Texts of the views that are on the screen now (not pages kept off screen). */
    private fun seen(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        // A view that is not shown, or has no visible rectangle, is dropped together with all its
        // children, so texts scrolled out of view or in hidden tabs never count.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
