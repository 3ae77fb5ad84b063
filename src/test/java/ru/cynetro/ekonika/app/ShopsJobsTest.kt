/*
 * Checks the map of shops and the checkout's pickup and delivery point choices, each from a
 * location the test sets before the app starts. grantLocation sets the location, then Phone.home
 * brings the app up; the checkout tests skip the first checkout step by pushing
 * CheckoutFinishFragment with a ready form and filling its cache. Fragments are found by walking
 * the whole fragment tree for the resumed one of a type, and map taps go straight to a placemark's
 * tap listeners. Results are read from shown texts, the latest dialog and the checkout fragment's
 * cache.
 */
package ru.cynetro.ekonika.app

import android.Manifest
import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import kotlin.math.abs
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.presentation.base.ContainerFragment
import ru.cynetro.ekonika.presentation.checkout.CartPayload
import ru.cynetro.ekonika.presentation.checkout.CheckoutForm
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment
import ru.cynetro.ekonika.presentation.offices.OfficesFragment
import ru.cynetro.ekonika.presentation.pickup.PickupFragment
import ru.cynetro.ekonika.presentation.points.PointsFragment

/**
 * Shops on the map (the Магазины tab, job 15) and the shop / delivery point choice of the checkout
 * (job 11), against the shop server stand-in; the location is the MapKit stand-in's setting.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class ShopsJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    /**
     * Runs after failing tests too, leaving no activity or navigator to the next test.
     */
    @After
    fun closeApp() = Phone.close()

    /**
     * Every fragment in the tree, depth-first, each before its children.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * The first resumed fragment of type T that has a view, or null while there is none; reified
     * so filterIsInstance can check T at run time.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity): T? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null }

    /**
     * Counts only placemarks inside clusterized collections at the map's top level; other map
     * objects are ignored.
     */
    private fun placemarks(map: MapView) =
        map.map.mapObjects.children.filterIsInstance<ClusterizedPlacemarkCollection>().flatMap { it.placemarks }

    /** A finger on the placemark at [lat], [lon] (delivery points are spread a little): its tap listeners hear it, as MapKit would call them. */
    private fun tapPlacemark(map: MapView, lat: Double, lon: Double) {
        // A placemark matches when its latitude and longitude differences add up to under 0.001
        // degree: for 55.7297, 37.6015, a mark at 55.7300, 37.6020 is off by 0.0003 + 0.0005 =
        // 0.0008 and is taken. The first match wins, and the error lists every placemark's
        // position.
        val mark: PlacemarkMapObject = placemarks(map).let { all -> all.firstOrNull { abs(it.geometry.latitude - lat) + abs(it.geometry.longitude - lon) < 1e-3 } ?: error("no placemark at $lat,$lon: ${all.map { it.geometry }}") }
        // toList copies the listeners into a new list first, so a listener that adds or removes
        // listeners does not disturb the loop.
        mark.tapListeners.toList().forEach { it.onMapObjectTap(mark, mark.geometry) }
        // Runs what the listeners posted to the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun grantLocation(lat: Double, lon: Double) {
        // Granted on the application before Phone.home, so the app finds the permission in place
        // from its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The location goes through a system property as "lat,lon", e.g. "55.75,37.61", and must
        // be set before the app reads it.
        System.setProperty("ekonika.location", "$lat,$lon")
    }

    /** Home, then the checkout's second step opened in the shown tab as the checkout opens it, for a Moscow address. */
    private fun checkoutFinish(): Pair<Activity, CheckoutFinishFragment> {
        val home = Phone.home()
        // The tab container shown on Home gives the tag passed to CheckoutFinishFragment, so the
        // screen is opened under that tab.
        val container = shown<ContainerFragment>(home)!!
        val tag = container.arguments!!.getString("ru.cynetro.ekonika.args.ARGUMENT_TAG")!!
        val form = CheckoutForm("Иван", "Петров", "test@example.com", "+79990000000", "Москва", "Тверская", "1", "2", "125009", "")
        // One product at 4990 makes the cart payload; the form carries a Moscow address.
        container.router.navigateTo(CheckoutFinishFragment(tag, CartPayload(productsPrice = 4990, productsCount = 1, total = 4990), form).screenFragment())
        // The transaction runs on the looper, so the fragment is only there once it is resumed
        // with a view.
        Phone.waitFor("the checkout's second step") { shown<CheckoutFinishFragment>(home) != null }
        val finish = shown<CheckoutFinishFragment>(home)!!
        // what the checkout's first step wrote while the address was typed
        finish.cache.checkoutData = CheckoutData(name = "Иван", email = "test@example.com", city = "Москва")
        return home to finish
    }

    /**
     * The Магазины tab must show the two Moscow shops on the map, centre on the phone after
     * find-me, and fill its panel with hours, address and phone for each tapped shop.
     */
    @Test
    fun shopsTabShowsTheCitysShopsOnTheMapWithWorkingHours() {
        grantLocation(55.75, 37.61)
        val home = Phone.home()
        Phone.tap(home, "Магазины")
        Phone.waitFor("the Moscow shops on the map") { shown<OfficesFragment>(home)?.let { placemarks(it.mapView).size == 2 } == true }
        val offices = shown<OfficesFragment>(home)!!
        val map = offices.mapView
        Phone.snap(home, "shops-map")
        // the find-me button takes the map to where the phone is, once the phone has heard it (tapped again till then)
        Phone.waitFor("the map at the phone's location") {
            // Pressing the button inside the condition keeps it false for that poll; the latitude
            // must equal 55.75 exactly, and the longitude is then held to within 1e-9.
            map.map.cameraPosition.target.latitude == 55.75 || Phone.tapId(home, R.id.imageButtonFindMe).let { false }
        }
        assertEquals(37.61, map.map.cameraPosition.target.longitude, 1e-9)
        // Opens the panel of the shop at this position.
        tapPlacemark(map, 55.7612, 37.6094)
        Phone.waitText(home, "ТЦ Центральный")
        val texts = Phone.texts(home)
        assert("Пн-Пт: 10:00-22:00, Сб-Вс: 10:00-21:00" in texts) { texts.toString() }
        assert(texts.any { it.endsWith("Тверская, Москва, ул. Тверская, 10") }) { texts.toString() }
        assert("+7 495 000-00-01" in texts) { texts.toString() }
        Phone.snap(home, "shops-panel")
        // another shop replaces the panel's shop
        tapPlacemark(map, 55.6491, 37.6209)
        Phone.waitText(home, "ТЦ Южный")
        // The second shop's hours replace the first's in the panel.
        assert("Пн-Вс: 10:00-22:00" in Phone.texts(home))
    }

    /**
     * From the checkout's pickup option to the shop list, where only Moscow shops show; the shop
     * chosen there lands in the checkout cache with its store id, and the city stays Moscow.
     */
    @Test
    fun pickupShopChosenInTheListLandsInTheCheckout() {
        grantLocation(55.75, 37.61)
        val (home, _) = checkoutFinish()
        Phone.waitText(home, "Самовывоз из магазина")
        Phone.tap(home, "Самовывоз из магазина")
        Phone.waitText(home, "Выберите магазин")
        Phone.tap(home, "Выберите магазин")
        Phone.waitFor("the pickup shops") { shown<PickupFragment>(home) != null && "ТЦ Южный" in Phone.texts(home) }
        Phone.snap(home, "pickup-list")
        // The list follows the checkout's city, so a Saint Petersburg shop must not appear.
        assert("Невский" !in Phone.texts(home))
        Phone.tap(home, "ТЦ Южный")
        // Выбрать confirms the tapped shop and returns to the checkout.
        Phone.tap(home, "Выбрать")
        Phone.waitFor("back on the checkout") { shown<CheckoutFinishFragment>(home) != null }
        Phone.waitText(home, "Москва, Варшавское ш., 97")
        Phone.snap(home, "pickup-chosen")
        val cache = shown<CheckoutFinishFragment>(home)!!.cache
        assertEquals("s2", cache.checkoutData?.shop?.storeId)
        assertEquals("Москва", cache.checkoutData?.city)
    }

    /**
     * Chooses a delivery point: the list shows only Moscow points with their week, the map takes
     * the tapped point, and leaving by the toolbar's button hands it to the checkout cache as pp2.
     */
    @Test
    fun deliveryPointChosenLandsInTheCheckout() {
        grantLocation(55.73, 37.60)
        val (home, _) = checkoutFinish()
        Phone.waitText(home, "Постамат")
        Phone.tap(home, "Постамат")
        Phone.waitText(home, "Выберите пункт выдачи")
        Phone.tap(home, "Выберите пункт выдачи")
        Phone.waitFor("the Moscow delivery points") { shown<PointsFragment>(home) != null && Phone.texts(home).any { "Льва Толстого" in it } }
        Phone.snap(home, "points-list")
        // Points of another city must not be listed; the week line that follows must match
        // character for character, non-breaking hyphens (U+2011) and no-break spaces (U+00A0)
        // included.
        assert(Phone.texts(home).none { "Лиговский" in it })
        // the point's week, as the server's per-day schedule reads
        assert("Пн\u2011Пт:\u00A010.00-22.00, Сб\u2011Вс:\u00A0Выходной" in Phone.texts(home)) { Phone.texts(home).toString() }
        // on the map this time: the tapped point is taken when the screen is left
        Phone.tapId(home, R.id.ivChange)
        val points = shown<PointsFragment>(home)!!
        Phone.waitFor("the points on the map") { placemarks(points.mapView).size == 2 }
        tapPlacemark(points.mapView, 55.7297, 37.6015)
        Phone.waitFor("the point's panel") { Phone.texts(home).any { it.endsWith("Москва, ул. Льва Толстого, 16") } }
        Phone.snap(home, "points-map")
        (Phone.find(points.requireView()) { it is android.widget.ImageButton && it.parent is androidx.appcompat.widget.Toolbar }!!).performClick()
        // The toolbar's image button, pressed just before, left the screen; leaving is what hands
        // the tapped point to the checkout.
        Phone.waitFor("back on the checkout") { shown<CheckoutFinishFragment>(home) != null }
        Phone.waitFor("the point on the checkout") { Phone.texts(home).any { "Льва Толстого" in it } }
        Phone.snap(home, "points-chosen")
        assertEquals("pp2", shown<CheckoutFinishFragment>(home)!!.cache.checkoutData?.deliveryPoint?.pickPointId)
    }

    /**
     * With the phone outside Moscow, the point screen still opens on the checkout's Moscow;
     * switching its city row to Казань brings a notice dialog, and once it is closed there is no
     * choice button and the cache holds no point.
     */
    @Test
    fun aCityWithoutDeliveryPointsSaysSo() {
        grantLocation(55.79, 49.12)
        val (home, _) = checkoutFinish()
        Phone.waitText(home, "Постамат")
        Phone.tap(home, "Постамат")
        Phone.waitText(home, "Выберите пункт выдачи")
        Phone.tap(home, "Выберите пункт выдачи")
        // The choice button showing is the sign the Moscow list is ready.
        Phone.waitFor("the Moscow delivery points") { shown<PointsFragment>(home) != null && "Выбрать" in Phone.texts(home) }
        // another city, chosen from the screen's city row
        Phone.tap(home, "Москва")
        Phone.waitText(home, "Казань")
        Phone.tap(home, "Казань")
        // The notice is a dialog; getLatestDialog may be null until one opens.
        Phone.waitFor("the no-points notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val notice = Phone.find(dialog.window!!.decorView) { it is android.widget.TextView && it.text.toString() == "В этом городе нет пунктов выдачи" }
        assert(notice != null)
        // Понятно closes the notice; the wait makes sure it is gone before the screen is checked.
        Phone.find(dialog.window!!.decorView) { it is android.widget.Button && it.text.toString() == "Понятно" }!!.performClick()
        Phone.waitFor("the notice closed") { !dialog.isShowing }
        // nothing to choose: no choice button, and the checkout keeps no point
        assert("Выбрать" !in Phone.texts(home)) { Phone.texts(home).toString() }
        // The cache is the checkout's, so no point there means the checkout keeps none.
        assertEquals(null, shown<PointsFragment>(home)!!.cache.checkoutData?.deliveryPoint)
    }
}
