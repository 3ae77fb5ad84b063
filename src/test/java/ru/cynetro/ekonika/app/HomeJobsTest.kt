package ru.cynetro.ekonika.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.splash.SplashActivity
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The Home area's jobs (GUIDE "The jobs" 2, 20, 26, 28, 29, 30), each run through the app from the
 * launcher or from a link opened by the system, against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class HomeJobsTest {
    companion object {
        private lateinit var base: String
        @BeforeClass @JvmStatic fun server() { base = Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
        private val port get() = URL(base).port
    }

    @After fun closeApp() = Phone.close()

    /** What the server holds for [path], asked as the app's device (the guest's data is kept by device). */
    private fun server(method: String, path: String, body: String? = null, device: String? = null): String {
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        device?.let { c.setRequestProperty("X-Device-Id", it) }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    private fun deviceId() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .getString("PREF_DEVICE_ID", null)!!

    /**
     * Opens [link] as the system does (a VIEW intent resolved to the app), on a phone where the app
     * was [used] before (started, city chosen) or not; returns the Home the link leads to.
     */
    private fun openLink(link: String, used: Boolean = true): Activity {
        if (used) Phone.home()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)
        assertEquals(SplashActivity::class.java.name, target?.activityInfo?.name)
        // the splash pauses as the system would when it starts Home, then Home opens as Phone opens it
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        var next: Intent? = null
        Phone.waitFor("Home started by the splash") { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        splash.pause()
        val home = Robolectric.buildActivity(Class.forName(next!!.component!!.className).asSubclass(Activity::class.java), next).setup().get()
        splash.stop()
        return home
    }

    /** Waits for [text] on [a] (an activity Phone did not open), its screen kept on failure. */
    private fun see(a: Activity, text: String) = try { Phone.waitText(a, text) } catch (e: IllegalStateException) { Phone.snap(a, "timeout-${a.javaClass.simpleName}"); throw e }

    /** Scrolls the dashboard down until [text] shows. */
    private fun scrollTo(home: Activity, text: String) {
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewContent)
        Phone.waitFor("\"$text\" on the dashboard") { (text in Phone.texts(home)).also { if (!it) list.scrollBy(0, 200) } }
    }

    /** Scrolls the dashboard until a popular product titled [title] is laid out; returns its cell. */
    private fun popularCell(home: Activity, title: String): View {
        val list = home.findViewById<RecyclerView>(R.id.recyclerViewContent)
        var cell: View? = null
        Phone.waitFor("the popular product \"$title\"") {
            cell = Phone.find(list) { v -> v.parent === list && v.findViewById<View>(R.id.buttonFavorites) != null &&
                v.findViewById<TextView>(R.id.textViewProductTitle)?.text?.toString() == title }
            if (cell == null) list.scrollBy(0, 200)
            cell != null
        }
        return cell!!
    }

    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Job 2: the dashboard shows the server's banners, sections, brands and popular products; a favourite toggles on the server. */
    @Test
    fun dashboardShowsTheServersContentAndTogglesAFavourite() {
        val home = Phone.home()
        Phone.waitText(home, "Зимняя распродажа")
        for (text in listOf("Женщинам", "Мужчинам", "Nordwalk", "Urban Step", "Популярные товары")) scrollTo(home, text)
        Phone.snap(home, "home-dashboard")
        // the seed's app version 1.6.0 is older than the app's: no update dialog
        assertFalse(Phone.dialogTexts().any { "новая версия" in it })

        val cell = popularCell(home, "Ботинки женские кожаные")
        val heart = cell.findViewById<View>(R.id.buttonFavorites)
        assertFalse(heart.isSelected)
        heart.performClick()
        Phone.waitFor("the favourite on the server") { "\"p1\"" in server("GET", "v1/products/favorites", device = deviceId()) }
        Phone.waitFor("the heart selected") { popularCell(home, "Ботинки женские кожаные").findViewById<View>(R.id.buttonFavorites).isSelected }

        popularCell(home, "Ботинки женские кожаные").findViewById<View>(R.id.buttonFavorites).performClick()
        Phone.waitFor("the favourite gone from the server") { "\"total\":0" in server("GET", "v1/products/favorites", device = deviceId()) }
        Phone.snap(home, "home-favourite")
    }

    /** Job 20: the magic link mailed by the server opens the app and signs the account in. */
    @Test
    fun magicLinkFromTheMailSignsIn() {
        server("POST", "v1/authentication/silent", """{"login":"test@example.com"}""")
        val link = Regex("https://shop\\.example/auth/\\?action=silent_auth_link\\S*").find(ShopServer.outbox.last())!!.value
        val home = openLink(link)
        see(home, "Войдите в приложение по ссылке из письма")
        Phone.snap(home, "home-magic-link")
        AppsFlyerLib.getInstance().events.clear()
        Phone.tap(home, "Войти")
        Phone.waitFor("the sign-in") { AppsFlyerLib.getInstance().events.any { it.first == "authorization_on" } }
        Phone.tapId(home, R.id.actionProfile)
        see(home, "Анна")
        Phone.snap(home, "home-magic-link-profile")
        // the link is spent: the server refuses it again
        assertTrue(server("POST", "v1/authentication/magic_link",
            """{"login":"test@example.com","magic_link":"${Uri.parse(link).getQueryParameter("magic_link")}"}""").contains("недействительна"))
    }

    /** Job 26: the privacy policy opens in the WebView screen from the profile. */
    @Test
    fun privacyPolicyOpensInTheWebView() {
        val home = Phone.home()
        Phone.tapId(home, R.id.actionProfile)
        Phone.waitText(home, "Политика конфиденциальности")
        Phone.tapId(home, R.id.layoutPrivacyPolicy)
        var web: WebView? = null
        Phone.waitFor("the WebView") { web = all(home.window.decorView).filterIsInstance<WebView>().firstOrNull(); web != null }
        assertEquals("https://shop.example/politika-konfidentsialnosti?mobileapp=y", shadowOf(web).lastLoadedUrl)
        // no page engine here: the page's load ends as the WebView would report it
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web!!.isShown)
        Phone.waitText(home, "Политика конфиденциальности")
        Phone.snap(home, "home-webview")
    }

    /** Job 28: a catalog view link opens the product it names, on a first start after the city choice. */
    @Test
    fun catalogLinkOpensItsProduct() {
        val home = openLink("https://shop.example/catalog/view/women-shoes-p3", used = false)
        see(home, "Москва")
        Phone.tap(home, "Москва")
        see(home, "Туфли-лодочки")
        Phone.snap(home, "home-link-product")
    }

    /** Job 29: a newer version on the server shows the "update needed" dialog with its notes; "later" closes it. */
    @Test
    fun newerVersionOnTheServerShowsTheUpdateDialog() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"appVersion\": \"1.6.0\"", "\"appVersion\": \"9.0.0\""))
        ShopServer.start(port, seed.path)
        try {
            val home = Phone.home()
            Phone.waitFor("the update dialog") { "Доступна новая версия приложения" in Phone.dialogTexts() }
            assertTrue("Оплата заказа онлайн и новые фильтры каталога" in Phone.dialogTexts())
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.buttonLater).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            assertNotNull(home)
        } finally {
            ShopServer.start(port)
        }
    }

    /** Job 30: opening the catalog tab sends its event to AppsFlyer. */
    @Test
    fun catalogTabSendsItsAnalyticsEvent() {
        val home = Phone.home()
        AppsFlyerLib.getInstance().events.clear()
        Phone.tapId(home, R.id.actionCatalog)
        Phone.waitFor("the catalog's event") { AppsFlyerLib.getInstance().events.any { it.first == "Каталог_appear" } }
    }
}
