/*
 * Robolectric tests that drive the app's account flows through its screens against a local shop
 * server. They cover sign-in, sign-up confirmed by mail, password restore by mail, profile edit
 * with password change and logout, and the orders list. The port is fixed once per class and the
 * server is reopened on it before each test. A separate Client with its own cookie checks on the
 * server what the app changed. After each test, every activity opened here or through Phone is
 * torn down.
 */
package ru.cynetro.ekonika.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.home.HomeActivity
import ru.cynetro.ekonika.presentation.splash.SplashActivity
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The account jobs (GUIDE.md 17, 18, 19, 21, 22) run from the launcher against the shop server
 * stand-in, restarted with its seed state before each test. Mailed links are taken from
 * ShopServer.outbox and opened as the phone opens them: a VIEW intent to the splash.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class AccountJobsTest {
    companion object {
        private var port = 0
        /**
         * Only the port of the URI that Phone.startServer returns is kept, so freshServer can
         * reopen the server on that same port.
         */
        @BeforeClass @JvmStatic fun server() { port = URI(Phone.startServer()).port }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    /**
     * Called before every test with the class's fixed port.
     */
    @Before fun freshServer() { ShopServer.start(port) }

    /**
     * resumed holds the Home activities built by openMailedLink; stopped holds activities already
     * paused and stopped, so closeApp only destroys them.
     */
    private val resumed = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableListOf<ActivityController<out Activity>>()

    /**
     * Reads Phone's private controllers map by reflection so openMailedLink can stop and take over
     * the activities Phone opened; a renamed field makes getDeclaredField throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun phoneActivities() = Phone::class.java.getDeclaredField("controllers").apply { isAccessible = true }
        .get(Phone) as MutableMap<Activity, ActivityController<out Activity>>

    /** Closes the app's activities, also those this test opened itself, as a process end would. */
    @After fun closeApp() {
        // runCatching lets teardown go on past a controller whose activity is already finished;
        // Phone.close runs last.
        resumed.forEach { runCatching { it.pause().stop().destroy() } }
        stopped.forEach { runCatching { it.destroy() } }
        Phone.close()
    }

    /** Another client of the server, with its own session: checks what the server holds. */
    private class Client {
        /**
         * Keeps only the name=value part of the last Set-Cookie and sends it on later calls, so
         * one Client keeps one session.
         */
        private var cookie: String? = null
        fun call(method: String, path: String, body: String? = null): Int {
            // The path is appended to the ekonika.endpoint system property with no separator, so
            // that property must end with a slash.
            val c = URL(System.getProperty("ekonika.endpoint") + path).openConnection() as HttpURLConnection
            c.requestMethod = method
            cookie?.let { c.setRequestProperty("Cookie", it) }
            if (body != null) {
                c.doOutput = true
                c.setRequestProperty("Content-Type", "application/json")
                c.outputStream.use { it.write(body.toByteArray()) }
            }
            // getResponseCode sends the request and returns 4xx statuses instead of throwing, so
            // tests can assert on 401 and 403.
            val status = c.responseCode
            c.getHeaderField("Set-Cookie")?.let { cookie = it.substringBefore(';') }
            (if (status < 400) c.inputStream else c.errorStream)?.close()
            return status
        }
        /**
         * Returns only the status: the tests expect 200 for a valid login, 401 for a wrong
         * password and 403 for an unconfirmed account.
         */
        fun login(email: String, password: String) =
            call("POST", "v1/authentication/user", """{"login":"$email","password":"$password"}""")
    }

    /**
     * getLocationOnScreen fills [x, y]; index 1 is the top edge's screen y.
     */
    private fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]

    /** The last mailed link of [action], opened from the mail app: splash, then Home with the redirect. */
    private fun openMailedLink(action: String): Activity {
        // Matches the action's link up to the next whitespace across all mails joined by newlines;
        // the !! fails the test when no mail holds one.
        val link = Regex("https://shop\\.example/auth/\\?action=$action\\S*").find(ShopServer.outbox.joinToString("\n"))!!.value
        // the mail app comes to the front: the app's activities stop, as the system stops them
        phoneActivities().let { stopped += it.values.onEach { c -> c.pause().stop() }; it.clear() }
        // setup takes the splash through create, start and resume with the VIEW intent, as a link
        // tap would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        var next: Intent? = null
        // Polls until the splash has started its next activity; that intent, with the link's
        // redirect, then builds Home.
        Phone.waitFor("Home started by the splash") { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        stopped += splash.pause().stop()
        // Tracked in resumed so closeApp pauses, stops and destroys it.
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().also { resumed += it }.get()
    }

    /** Profile tab, then the sign-in screen. */
    private fun openSignIn(): Activity {
        // The sign-in screen opens inside the Home activity, so that same activity is returned.
        val home = Phone.home()
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Войти или зарегистрироваться")
        Phone.tap(home, "Войти или зарегистрироваться")
        Phone.waitText(home, "Забыли пароль?")
        Phone.snap(home, "account-sign-in")
        return home
    }

    private fun signIn(home: Activity, email: String, password: String) {
        Phone.type(home, R.id.editTextEmail, email)
        Phone.type(home, R.id.editTextPassword, password)
        Phone.tapId(home, R.id.buttonSignIn)
    }

    /** Signed in, the app goes back to the dashboard; the profile tab then shows the account. */
    private fun openProfile(home: Activity) {
        // Waiting for a dashboard text first makes sure sign-in has finished before the profile
        // tab is tapped.
        Phone.waitText(home, "Зимняя распродажа")
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Мои заказы")
    }

    @Test
    fun signInWithEmailAndPasswordAndAWrongPasswordIsRefused() {
        val home = openSignIn()
        // The refused password keeps the user on the form, so the same fields take the right
        // password next.
        signIn(home, "test@example.com", "wrong-pass")
        Phone.waitText(home, "Неверный логин или пароль")
        signIn(home, "test@example.com", "secret123")
        openProfile(home)
        Phone.waitText(home, "test@example.com")
        Phone.snap(home, "account-17-signed-in")
        assertTrue("Выйти" in Phone.texts(home))
    }

    @Test
    fun signUpThenConfirmTheRegistrationByTheMailedLink() {
        val home = openSignIn()
        Phone.tap(home, "Зарегистрироваться")
        Phone.waitText(home, "Я принимаю условия")
        Phone.snap(home, "account-sign-up")
        Phone.type(home, R.id.editTextEmail, "new@example.com")
        Phone.type(home, R.id.editTextPassword, "newpass1")
        Phone.type(home, R.id.editTextPasswordAgain, "newpass1")
        Phone.tapId(home, R.id.switchPrivacyPolicy)
        Phone.tapId(home, R.id.buttonSignUp)
        Phone.waitFor("the sign-up dialog") { "Мы отправили письмо для подтверждения регистрации" in Phone.dialogTexts() }
        // not confirmed yet: the server refuses the sign-in
        assertEquals(403, Client().login("new@example.com", "newpass1"))
        Phone.tapInDialog("OK")
        val linked = openMailedLink("confirm_registration")
        // Polls with fresh Clients until the confirmation has taken effect on the server, turning
        // the earlier 403 into 200.
        Phone.waitFor("the registration confirmed") { Client().login("new@example.com", "newpass1") == 200 }
        openProfile(linked)
        Phone.waitText(linked, "new@example.com")
        // the account's content lies below the profile's header, not over it
        val addCard = Phone.find(linked.window.decorView) { it.id == R.id.layoutAddCard && it.isShown }!!
        // Walks up the parents from the add-card view to the nearest layoutRoot, then finds
        // appBarLayout inside it, so both views belong to the same screen.
        val appBar = Phone.find(generateSequence(addCard) { it.parent as? View }.first { it.id == R.id.layoutRoot }) { it.id == R.id.appBarLayout }!!
        // Example: an app bar at y 80 with height 56 needs the block's top at y 136 or more.
        Phone.waitFor("the add-card block below the app bar") { top(addCard) >= top(appBar) + appBar.height }
        Phone.snap(linked, "account-18-confirmed")
    }

    @Test
    fun forgotPasswordRestoredByTheMailedLink() {
        val home = openSignIn()
        Phone.tap(home, "Забыли пароль?")
        Phone.waitText(home, "Получить ссылку для входа")
        Phone.snap(home, "account-forgot-password")
        // An address with no dot in its domain is refused on the form, so no mail should be sent
        // for it.
        Phone.type(home, R.id.editTextEmail, "test@example")
        Phone.tapId(home, R.id.buttonSubmit)
        Phone.waitText(home, "Неверный формат e-mail")
        Phone.type(home, R.id.editTextEmail, "test@example.com")
        Phone.tapId(home, R.id.buttonSubmit)
        Phone.waitFor("the link-sent dialog") { "Мы отправили ссылку для входа на ваш e-mail" in Phone.dialogTexts() }
        Phone.tapInDialog("OK")
        // The restore mail's link carries the change_password action.
        val linked = openMailedLink("change_password")
        Phone.waitText(linked, "Войдите в приложение по ссылке из письма")
        Phone.snap(linked, "account-magic-link")
        Phone.tap(linked, "Сменить пароль")
        Phone.waitFor("the new password form") { Phone.find(linked.window.decorView) { it.id == R.id.editTextNewPassword } != null }
        Phone.type(linked, R.id.editTextNewPassword, "restored1")
        Phone.type(linked, R.id.editTextNewPasswordAgain, "restored1")
        Phone.tapId(linked, R.id.buttonAction)
        Phone.waitFor("the password-changed dialog") { "Пароль изменён" in Phone.dialogTexts() }
        Phone.snap(linked, "account-19-restored")
        // Checked from separate sessions: the new password is accepted and the old one gets 401.
        assertEquals(200, Client().login("test@example.com", "restored1"))
        assertEquals(401, Client().login("test@example.com", "secret123"))
    }

    @Test
    fun profileShownEditedPasswordChangedAndLoggedOut() {
        val home = openSignIn()
        signIn(home, "test@example.com", "secret123")
        openProfile(home)
        Phone.waitText(home, "test@example.com")
        Phone.snap(home, "account-21-profile")
        Phone.tapId(home, R.id.actionEdit)
        Phone.waitText(home, "Анна")
        Phone.snap(home, "account-21-edit")
        // The phone is typed without formatting; the profile then shows it formatted, which the
        // later check relies on.
        Phone.type(home, R.id.editTextPhone, "+7 999 123 45 67")
        Phone.tap(home, "Сохранить")
        Phone.waitText(home, "Профиль сохранён")
        // the edit screen closes itself; the profile shows the new phone
        Phone.waitText(home, "+7 (999) 123-45-67")
        Phone.tapId(home, R.id.actionEdit)
        Phone.waitText(home, "Анна")
        Phone.tap(home, "Сменить пароль")
        Phone.waitFor("the password form") { Phone.find(home.window.decorView) { it.id == R.id.editTextOldPassword } != null }
        Phone.snap(home, "account-21-password")
        // After the wrong current password is refused, the new-password fields keep their text, so
        // only the old one is typed again.
        Phone.type(home, R.id.editTextOldPassword, "bad-old")
        Phone.type(home, R.id.editTextNewPassword, "changed1")
        Phone.type(home, R.id.editTextNewPasswordAgain, "changed1")
        Phone.tapId(home, R.id.buttonAction)
        Phone.waitText(home, "Неверный текущий пароль")
        Phone.type(home, R.id.editTextOldPassword, "secret123")
        Phone.tapId(home, R.id.buttonAction)
        // back on the profile (the success snackbar goes with the closed screen's view)
        Phone.waitText(home, "Мои заказы")
        // Checked from a separate session, so the change is proven on the server and not only in
        // the app.
        assertEquals(200, Client().login("test@example.com", "changed1"))
        Phone.tap(home, "Выйти")
        Phone.waitFor("the logout dialog") { "Выйти из профиля?" in Phone.dialogTexts() }
        Phone.tapInDialog("Выйти")
        // signed out, the app starts Home afresh as a guest
        val guest = Phone.follow(home)
        Phone.waitText(guest, "Главная")
        Phone.tap(guest, "Профиль")
        Phone.waitText(guest, "Войти или зарегистрироваться")
        Phone.snap(guest, "account-21-logged-out")
    }

    @Test
    fun ordersListAndOrderDetails() {
        // an order placed by the seed account from another device: pickup in a shop, paid on receipt
        val other = Client()
        assertEquals(200, other.login("test@example.com", "secret123"))
        assertEquals(200, other.call("POST", "v1/cart/products/p1-1"))
        assertEquals(200, other.call("POST", "v1/orders/checkout", """{"delivery_id":"d2","pickup_store_id":"s1","payment_id":"pay1",
            "user_info":{"name":"Анна","email":"test@example.com","phone":"+79990001122"}}"""))
        val home = openSignIn()
        signIn(home, "test@example.com", "secret123")
        openProfile(home)
        Phone.tap(home, "Мои заказы")
        Phone.waitText(home, "№ 100001")
        Phone.snap(home, "account-22-orders")
        // Built from today's date in the ru-RU locale, so the order must be placed and listed on
        // the same day; d gives the day without a leading zero and MMMM the spelled-out month.
        val placed = "Заказ от " + SimpleDateFormat("d MMMM yyyy", Locale("ru", "RU")).format(Date())
        Phone.tap(home, placed)
        Phone.waitText(home, "Ботинки женские кожаные")
        Phone.snap(home, "account-22-order")
        // All four texts must be on the order screen at the same time.
        assertTrue(listOf("Заказ № 100001", placed, "Самовывоз из магазина", "Оплата при получении").all { it in Phone.texts(home) })
    }
}
