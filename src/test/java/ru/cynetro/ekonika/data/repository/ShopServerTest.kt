/*
 * Gives each test its own server and API client: before each test the server starts on a free port
 * with fresh state and the client is built from preferences holding a fixed device id, and after
 * it the server stops. The helpers run suspend calls blocking, assert HTTP failure codes, sign in
 * the seeded account and read what the server has mailed or texted.
 */
package ru.cynetro.ekonika.data.repository

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import ru.cynetro.ekonika.data.local.PreferencesImpl
import ru.cynetro.ekonika.data.providers.AuthStorage
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.api.EkonikaApiServiceFactory
import ru.cynetro.ekonika.stubs.server.ShopServer

/** The app's own API client against the shop server stand-in started in-process with fresh state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class ShopServerTest {

    lateinit var preferences: PreferencesImpl
    lateinit var api: EkonikaApiService
    val auth by lazy { AuthRepositoryImpl(api, preferences) }
    val user by lazy { UserRepositoryImpl(api) }

    @Before
    fun startServer() {
        // Port 0 asks for any free port; the number start returns goes into the base URL.
        val base = "http://127.0.0.1:${ShopServer.start(0)}/services/rest/"
        val context = RuntimeEnvironment.getApplication()
        // The device id is set before the client is built from these preferences.
        preferences = PreferencesImpl(context, AuthStorage()).apply { deviceId = "device-1" }
        api = EkonikaApiServiceFactory.newInstance(base, preferences, context)
    }

    @After
    fun stopServer() = ShopServer.stop()

    fun <T> call(block: suspend () -> T): T = runBlocking { block() }

    /** The call fails with this HTTP status. */
    fun fails(status: Int, block: suspend () -> Any?) =
        assertEquals(status, assertThrows(HttpException::class.java) { runBlocking { block() } }.code())

    /**
     * Signs in the seeded account and returns its profile.
     */
    fun logIn() = call { auth.loginPasswordAuth("test@example.com", "secret123") }

    /** The last mail or SMS the server sent, matched by a regex; its groups. */
    fun sent(regex: String) = ShopServer.outbox.mapNotNull { Regex(regex).find(it) }.last().groupValues
}
