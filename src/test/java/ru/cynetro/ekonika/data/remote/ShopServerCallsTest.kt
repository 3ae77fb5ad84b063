package ru.cynetro.ekonika.data.remote

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import ru.cynetro.ekonika.stubs.server.ShopServer

/** Raw calls to the shop server stand-in started in-process: session cookie, cart with promo codes, log-in. */
class ShopServerCallsTest {

    private lateinit var base: String
    private val cookies = mutableListOf<Cookie>()
    private val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            this@ShopServerCallsTest.cookies.removeAll { old -> cookies.any { it.name == old.name } }
            this@ShopServerCallsTest.cookies += cookies
        }
        override fun loadForRequest(url: HttpUrl) = cookies.toList()
    }).build()

    @Before
    fun start() {
        base = "http://127.0.0.1:${ShopServer.start(0)}/services/rest/"
    }

    @After
    fun stop() = ShopServer.stop()

    private fun call(method: String, path: String, body: String? = null): Pair<Int, JsonObject> {
        val request = Request.Builder().url(base + path).header("X-Device-Id", "device-1")
            .method(method, body?.toRequestBody("application/json".toMediaType())).build()
        return client.newCall(request).execute().use { it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    @Test
    fun cartKeepsItsItemsAndRefusesUnknownPromoCodes() {
        assertEquals(200, call("POST", "v1/authentication/anonymous", """{"uuid":"device-1"}""").first)
        assertEquals("PHPSESSID", cookies.single().name)
        assertEquals(1, call("POST", "v1/cart/products/p5-1", "").second.getAsJsonObject("result").getAsJsonArray("items").size())

        val refused = call("POST", "v1/cart/promos?code=NOSUCHCODE", "")
        assertEquals(400, refused.first)
        assertEquals("Промокод не найден или истёк", refused.second.get("exception_message").asString)

        val cart = call("POST", "v1/cart/promos?code=WINTER10", "").second.getAsJsonObject("result")
        assertEquals("WINTER10", cart.getAsJsonObject("promo_code").get("text").asString)
        assertEquals(5590 * 0.9, cart.get("final_amount").asDouble, 0.001)
    }

    @Test
    fun logInRefusesAWrongPasswordAndKeepsTheGuestCart() {
        call("POST", "v1/cart/products/p8-2", "")
        assertEquals(401, call("POST", "v1/authentication/user", """{"login":"test@example.com","password":"wrong"}""").first)
        val profile = call("POST", "v1/authentication/user", """{"login":"test@example.com","password":"secret123"}""")
        assertEquals("Анна", profile.second.getAsJsonObject("result").get("name").asString)
        assertEquals("p8-2", call("GET", "v1/cart").second.getAsJsonObject("result").getAsJsonArray("items")[0].asJsonObject.get("id").asString)
    }
}
