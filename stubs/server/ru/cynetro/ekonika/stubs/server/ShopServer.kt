// Stand-in for the shop's REST server: every endpoint of data/remote/api/EkonikaApiService on the
// JDK's HTTP server, with in-memory state (sessions by the PHPSESSID cookie, accounts, carts,
// favourites, orders, bookings, cards, files) seeded from seed.json beside this file.
// In-process: ShopServer.start(port = 0) returns the port, stop() ends it. From a shell: main().
// Mails and SMS it "sends" are printed to stdout and kept in ShopServer.outbox.
package ru.cynetro.ekonika.stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

class ApiError(val status: Int, message: String, val fields: Map<String, String> = emptyMap()) : Exception(message)

/** A reply sent as it is, not inside {"result": ...}. */
class Raw(val body: Any?)

class Owner {
    val cart = LinkedHashSet<String>()
    val favs = LinkedHashSet<String>()
    var promo: JsonObject? = null
}

class Account(val id: String, var login: String, var password: String, var confirmed: Boolean, val code: String,
              val profile: JsonObject, var card: String?) {
    val owner = Owner()
}

class Session(val id: String, val device: String, val account: Account?, val guest: Owner) {
    val owner get() = account?.owner ?: guest
    var phone: String? = null
    var sms: String? = null
    var tries = 0
    var confirmedPhone: String? = null
}

class Call(var s: Session, val query: Map<String, String>, val body: ByteArray, val type: String) {
    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrElse { JsonObject() }
    }
    var args: List<String> = emptyList()
    var message: String? = null
    var attempts: Long? = null
    fun str(k: String) = json.str(k).trim()
}

fun JsonObject.str(k: String): String = get(k)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
fun JsonObject.num(k: String): Double = get(k)?.takeIf { it.isJsonPrimitive }?.asString?.toDoubleOrNull() ?: 0.0
fun JsonObject.o(k: String): JsonObject = get(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
fun JsonObject.arr(k: String): List<JsonElement> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()
fun JsonObject.objs(k: String) = arr(k).map { it.asJsonObject }
fun JsonObject.strs(k: String) = arr(k).map { it.asString }
fun JsonObject.pick(vararg keys: String) = JsonObject().also { r -> keys.forEach { k -> get(k)?.let { r.add(k, it) } } }
fun fail(status: Int, message: String, vararg fields: Pair<String, String>): Nothing = throw ApiError(status, message, mapOf(*fields))

object ShopServer {
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = Random()
    // Read by tests while the server's threads add to it.
    val outbox = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null
    private var base = ""
    private lateinit var seed: JsonObject
    private val sessions = HashMap<String, Session>()
    private val guests = HashMap<String, Owner>()
    private val accounts = mutableListOf<Account>()
    private val checkwords = HashMap<String, Account>()
    private val orders = mutableListOf<Pair<Owner, JsonObject>>()
    private val files = LinkedHashMap<String, Pair<String, ByteArray>>()
    private val records = mutableListOf<JsonObject>() // bookings, subscriptions, feedback
    private val facets = linkedMapOf("type" to "Тип", "brand" to "Бренд", "color" to "Цвет", "size" to "Размер")

    @JvmStatic
    fun main(args: Array<String>) {
        val port = start(args.firstOrNull()?.toInt() ?: System.getProperty("shop.port")?.toInt() ?: 8080)
        println("Shop server stand-in on http://127.0.0.1:$port/ (the app's base URL: http://127.0.0.1:$port/services/rest/)")
    }

    /** Starts on 127.0.0.1 (0 = a free port) with a fresh state read from the seed file; returns the port. */
    @Synchronized
    fun start(port: Int = 0, seedFile: String = System.getProperty("shop.seed") ?: "stubs/server/seed.json"): Int {
        stop()
        seed = JsonParser.parseString(File(seedFile).readText()).asJsonObject
        listOf(sessions, guests, checkwords, files).forEach { it.clear() }
        listOf(accounts, orders, records, outbox).forEach { it.clear() }
        seed.objs("users").forEach { u ->
            accounts += Account(u.str("id"), u.str("login"), u.str("password"), true, "", u.o("profile"), u.str("card").ifBlank { null })
        }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        base = "http://127.0.0.1:${s.address.port}"
        return s.address.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private val routes: List<Pair<String, (Call) -> Any?>> = listOf(
        "POST v1/user/register" to ::register,
        "POST v1/user/confirm_register" to ::confirmRegister,
        "POST v1/user/restore_password" to ::restorePassword,
        "POST v1/user/logout" to { c -> c.s = session(c.s.device, null); true },
        "POST v1/user/change_password" to ::changePassword,
        "GET v1/user/profile" to { c -> profile(user(c)) },
        "POST v1/user/profile" to ::editProfile,
        "POST v1/authentication/user" to ::login,
        "POST v1/authentication/anonymous" to ::anonymous,
        "POST v1/authentication/silent" to ::silent,
        "POST v1/authentication/magic_link" to ::magicLink,
        "POST v1/phone/check" to ::checkPhone,
        "POST v1/phone/confirm" to ::confirmPhone,
        "POST v1/persistent/upload" to ::upload,
        "GET v1/cart" to ::cart,
        "DELETE v1/cart" to { c -> c.s.owner.cart.clear(); c.s.owner.promo = null; cart(c) },
        "POST v1/cart/products/*" to ::addToCart,
        "DELETE v1/cart/products/*" to { c -> c.s.owner.cart.removeAll(c.args[0].split(",").map { it.trim() }); cart(c) },
        "POST v1/cart/promos" to ::promo,
        "GET v2/sections/all" to ::topSections,
        "POST v1/sections/filter" to ::section,
        "GET v1/stocks/info/*" to ::stock,
        "GET v1/products/search" to ::search,
        "GET v2/products/info/id/*" to { c -> details(product(c.args[0]), c) },
        "GET v2/products/info/code/*" to { c ->
            details(products().firstOrNull { it.str("code") == c.args[0] || it.str("vendor_code") == c.args[0] } ?: fail(404, "Товар не найден"), c)
        },
        "GET v1/products/favorites" to ::favorites,
        "POST v1/products/favorites/*" to { c -> favorite(c, true) },
        "DELETE v1/products/favorites/*" to { c -> favorite(c, false) },
        "DELETE v1/products/favorites" to { c -> c.s.owner.favs.clear(); true },
        "POST v1/products/booking" to ::book,
        "GET v1/products/*/bookings/cities/*/stores" to { c -> city(c.args[1]); obj("list" to storesFor(offer(c.args[0]).second, c.args[1])) },
        "GET v1/products/bookings/*/cities/*" to ::bookingOffers,
        "POST v1/orders/pre_checkout" to { c -> checkout(c, false) },
        "POST v1/orders/checkout" to { c -> checkout(c, true) },
        "GET v1/orders" to ::orderList,
        "POST v1/orders" to ::orderDetails,
        "POST v1/products/subscribe" to ::subscribe,
        "GET v1/cities" to { c ->
            val q = c.query["query"].orEmpty().trim().lowercase()
            obj("list" to seed.objs("cities").filter { q in it.str("name").lowercase() })
        },
        "GET v1/cities/stores" to { _ -> obj("list" to seed.objs("shops")) },
        "POST v1/cities/stores" to { c -> val id = city(c.str("city_id")).str("id"); obj("list" to seed.objs("shops").filter { it.str("city") == id }) },
        "GET v2/dashboard" to ::dashboard,
        "GET v1/delivery/types" to ::deliveryTypes,
        "GET v1/delivery/points" to ::deliveryPoints,
        "GET v1/payment/types" to { c -> obj("list" to payments(delivery(c.query["delivery_id"].orEmpty()))) },
        "GET v1/delivery/pickup" to { c ->
            val name = c.query["city"]
            val ids = seed.objs("cities").filter { name == null || it.str("name").equals(name.trim(), true) }.map { it.str("id") }
            obj("list" to seed.objs("shops").filter { it.str("city") in ids })
        },
        "GET v1/feedback/themes" to { _ -> seed.get("feedback_themes") },
        "POST v1/feedback" to ::feedback,
        "POST v1/info/check_update" to { c ->
            Raw(seed.o("app_version").get(c.str("platform"))?.takeIf { it.isJsonObject } ?: fail(400, "Неизвестная платформа", "platform" to "android"))
        },
        "POST v1/user/profile/attach_card" to { c -> bindCard(c, true); true },
        "POST v1/user/profile/card" to { c -> bindCard(c, false); c.message = "Карта привязана"; null },
        "POST v1/user/profile/card/check" to ::checkCard,
        "POST v1/user/profile/card_info" to ::cardInfo
    )

    // ---- transport ----

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val body = ex.requestBody.readBytes()
        if (ex.requestMethod == "GET" && (path.startsWith("/payment/") || path.startsWith("/files/"))) return servePage(ex, path)
        val cookie = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(';') }.map { it.trim() }
            .firstOrNull { it.startsWith("PHPSESSID=") }?.substringAfter('=')
        val c = Call(cookie?.let { sessions[it] } ?: session(ex.requestHeaders.getFirst("X-Device-Id") ?: "device-${hex(8)}", null),
            query, body, ex.requestHeaders.getFirst("Content-Type").orEmpty())
        var status = 200
        val out = try {
            val api = Regex("/v\\d/.*").find(path)?.value?.trim('/') ?: fail(404, "Неизвестный адрес: $path")
            val seg = api.split('/')
            val (fn, args) = routes.firstNotNullOfOrNull { (key, fn) ->
                val (m, p) = key.split(' ')
                val ps = p.split('/')
                if (m != ex.requestMethod || ps.size != seg.size || ps.indices.any { ps[it] != "*" && ps[it] != seg[it] }) null
                else fn to ps.indices.filter { ps[it] == "*" }.map { URLDecoder.decode(seg[it], "UTF-8") }
            } ?: fail(404, "Метод не найден: ${ex.requestMethod} $api")
            c.args = args
            val r = fn(c)
            if (r is Raw) r.body else obj("result" to r, "message" to c.message, "attempts" to c.attempts)
        } catch (e: Exception) {
            val err = e as? ApiError ?: ApiError(500, "Внутренняя ошибка: $e")
            if (err.status == 500) e.printStackTrace()
            status = err.status
            obj("exception_code" to err.status, "exception_message" to err.message,
                "error" to obj("messages" to listOf(err.message), "fields" to err.fields.ifEmpty { null }))
        }
        if (c.s.id != cookie) ex.responseHeaders.add("Set-Cookie", "PHPSESSID=${c.s.id}; Path=/")
        send(ex, status, gson.toJson(out).toByteArray(), "application/json; charset=utf-8")
    }

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    /** The payment gateway page (answers unpaid: it sends the WebView on to the failure address) and uploaded files. */
    private fun servePage(ex: HttpExchange, path: String) {
        val id = path.split('/')[2]
        val file = files[id]
        val order = orders.firstOrNull { it.second.str("id") == id }?.second
        when {
            path.startsWith("/files/") && file != null -> send(ex, 200, file.second, "application/octet-stream")
            path.startsWith("/payment/") && order != null -> send(ex, 200, ("<html><head><meta charset=\"utf-8\">" +
                "<meta http-equiv=\"refresh\" content=\"1;url=https://shop.example/payment/fail?order=$id\"></head>" +
                "<body><h3>Заказ №$id на сумму ${order.num("amount")} ₽ не оплачен</h3></body></html>").toByteArray(), "text/html; charset=utf-8")
            else -> send(ex, 404, "Not found".toByteArray(), "text/plain")
        }
    }

    private fun obj(vararg p: Pair<String, Any?>) = JsonObject().also { o -> p.forEach { (k, v) -> o.add(k, gson.toJsonTree(v)) } }
    private fun hex(n: Int) = (1..n).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
    private fun digits(n: Int) = (1..n).map { random.nextInt(10) }.joinToString("")
    private fun money(d: Double) = Math.round(d * 100) / 100.0
    private fun today() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(Date())
    private fun deliver(to: String, text: String) {
        val line = "[to $to] $text"
        println("ShopServer $line")
        outbox += line
    }

    // ---- sessions and accounts ----

    private fun session(device: String, acc: Account?) =
        Session(hex(26), device, acc, guests.getOrPut(device) { Owner() }).also { sessions[it.id] = it }

    /** A new session for the account; what the guest had in the cart and favourites moves to the account. */
    private fun logIn(c: Call, acc: Account) {
        val g = c.s.guest
        acc.owner.cart += g.cart
        acc.owner.favs += g.favs
        if (acc.owner.promo == null) acc.owner.promo = g.promo
        g.cart.clear(); g.favs.clear(); g.promo = null
        c.s = session(c.s.device, acc)
    }

    private fun user(c: Call) = c.s.account ?: fail(401, "Войдите в личный кабинет")
    private fun account(login: String) = accounts.firstOrNull { it.login.equals(login.trim(), true) }
    private fun validEmail(e: String) = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(e)
    private fun phone(p: String) = p.filter { it.isDigit() }.let { if (it.length == 11 && it[0] == '8') "7" + it.drop(1) else it }
        .takeIf { it.length == 11 && it[0] == '7' }?.let { "+$it" }

    private fun contacts(j: JsonObject) {
        val bad = listOfNotNull(if (j.str("name").isBlank()) "name" to "Введите имя" else null,
            if (!validEmail(j.str("email").trim())) "email" to "Введите e-mail" else null,
            if (phone(j.str("phone")) == null) "phone" to "Формат +7XXXXXXXXXX" else null)
        if (bad.isNotEmpty()) fail(400, "Проверьте контактные данные", *bad.toTypedArray())
    }

    private fun profile(a: Account) = a.profile.deepCopy().apply {
        addProperty("email", a.login)
        a.card?.let { add("loyalty_card", obj("number" to it, "level_info" to level(a))) }
    }

    private fun register(c: Call): Any? {
        val login = c.str("login"); val password = c.str("password")
        if (!validEmail(login)) fail(400, "Некорректный e-mail", "login" to "Введите e-mail")
        if (password.length < 6) fail(400, "Пароль слишком короткий", "password" to "Не менее 6 символов")
        if (account(login) != null) fail(400, "Пользователь с таким e-mail уже зарегистрирован", "login" to "E-mail занят")
        val acc = Account("u${accounts.size + 1}", login, password, false, digits(6),
            obj("email" to login, "notifications" to obj("email" to true, "sms" to false)), null)
        accounts += acc
        logIn(c, acc)
        deliver(login, "Подтвердите регистрацию: https://shop.example/auth/?action=confirm_registration&confirm_user_id=${acc.id}&confirm_code=${acc.code}")
        c.message = "Письмо для подтверждения отправлено на $login"
        return acc.id
    }

    private fun confirmRegister(c: Call): Any? {
        val acc = accounts.firstOrNull { it.id == c.str("confirm_user_id") } ?: fail(404, "Пользователь не найден")
        if (acc.confirmed || acc.code != c.str("confirm_code")) fail(400, "Неверный или уже использованный код подтверждения")
        acc.confirmed = true
        logIn(c, acc)
        c.message = "Регистрация подтверждена"
        return acc.id
    }

    private fun login(c: Call): Any {
        val acc = account(c.str("login"))?.takeIf { it.password == c.json.str("password") } ?: fail(401, "Неверный логин или пароль")
        if (!acc.confirmed) fail(403, "Подтвердите регистрацию по ссылке из письма")
        logIn(c, acc)
        return profile(acc)
    }

    private fun anonymous(c: Call): Any {
        val uuid = c.str("uuid").ifBlank { fail(400, "Не указан идентификатор устройства", "uuid" to "Обязательное поле") }
        c.s = session(uuid, null)
        return Raw(obj("user_id" to "guest-${c.s.id.take(10)}"))
    }

    private fun silent(c: Call): Any {
        val acc = account(c.str("login")) ?: fail(404, "Пользователь с таким e-mail не найден", "login" to "Не найден")
        val word = hex(32)
        checkwords[word] = acc
        deliver(acc.login, "Вход по ссылке: https://shop.example/auth/?action=silent_auth_link&login=${acc.login}&magic_link=$word" +
            " ; смена пароля: https://shop.example/auth/?action=change_password&login=${acc.login}&user_checkword=$word")
        return true
    }

    /** The account a mailed check word was made for; the word is spent. */
    private fun checkword(c: Call): Account {
        val acc = checkwords[c.str("magic_link")]?.takeIf { it.login.equals(c.str("login"), true) } ?: fail(403, "Ссылка недействительна или устарела")
        checkwords.remove(c.str("magic_link"))
        acc.confirmed = true
        return acc
    }

    private fun magicLink(c: Call): Any {
        val acc = checkword(c)
        logIn(c, acc)
        return profile(acc)
    }

    private fun restorePassword(c: Call): Any {
        if (c.json.str("password").length < 6) fail(400, "Пароль слишком короткий", "password" to "Не менее 6 символов")
        val acc = checkword(c)
        acc.password = c.json.str("password")
        logIn(c, acc)
        return profile(acc)
    }

    private fun changePassword(c: Call): Any {
        val acc = user(c)
        if (acc.password != c.json.str("old_password")) fail(400, "Неверный текущий пароль", "old_password" to "Неверный пароль")
        if (c.json.str("new_password").length < 6) fail(400, "Пароль слишком короткий", "new_password" to "Не менее 6 символов")
        acc.password = c.json.str("new_password")
        return true
    }

    private fun editProfile(c: Call): Any {
        val acc = user(c); val j = c.json; val p = acc.profile
        val has = { k: String -> j.has(k) && !j.get(k).isJsonNull }
        if (has("email")) {
            val e = c.str("email")
            if (!validEmail(e)) fail(400, "Некорректный e-mail", "email" to "Введите e-mail")
            if (account(e).let { it != null && it != acc }) fail(400, "E-mail уже занят", "email" to "E-mail занят")
            acc.login = e
        }
        if (has("phone") && c.str("phone").isNotEmpty()) p.addProperty("phone", phone(c.str("phone")) ?: fail(400, "Некорректный телефон", "phone" to "Формат +7XXXXXXXXXX"))
        listOf("name", "surname", "birthday").filter { has(it) }.forEach { p.addProperty(it, c.str(it)) }
        val addr = p.o("address").also { p.add("address", it) }
        listOf("index", "street", "house", "flat").filter { has("address_$it") }.forEach { addr.addProperty(it, c.str("address_$it")) }
        if (has("address_city")) {
            val v = c.str("address_city")
            addr.add("city", seed.objs("cities").firstOrNull { it.str("id") == v || it.str("name").equals(v, true) } ?: obj("id" to "", "name" to v))
        }
        val n = p.o("notifications").also { p.add("notifications", it) }
        if (has("notifications_email")) n.addProperty("email", j.get("notifications_email").asBoolean)
        if (has("notifications_sms")) n.addProperty("sms", j.get("notifications_sms").asBoolean)
        return profile(acc)
    }

    private fun checkPhone(c: Call): Any {
        val p = phone(c.str("phone")) ?: fail(400, "Некорректный номер телефона", "phone" to "Формат +7XXXXXXXXXX")
        c.s.phone = p; c.s.sms = digits(6); c.s.tries = 3
        deliver(p, "SMS: код подтверждения ${c.s.sms}")
        c.attempts = 3
        return true
    }

    private fun confirmPhone(c: Call): Any {
        if (c.s.sms == null) fail(400, "Запросите код ещё раз")
        if (c.str("pin") == c.s.sms) {
            c.s.confirmedPhone = c.s.phone; c.s.sms = null
            return true
        }
        c.attempts = (--c.s.tries).toLong()
        c.message = if (c.s.tries > 0) "Неверный код" else "Код больше не действует, запросите новый"
        if (c.s.tries <= 0) c.s.sms = null
        return false
    }

    // ---- catalog ----

    private fun products() = seed.objs("products")
    private fun product(id: String) = products().firstOrNull { it.str("id") == id } ?: fail(404, "Товар не найден")
    private fun offerOrNull(id: String) = products().firstNotNullOfOrNull { p -> p.objs("offers").firstOrNull { it.str("id") == id }?.let { p to it } }
    private fun offer(id: String) = offerOrNull(id) ?: fail(404, "Размер не найден")
    private fun price(p: JsonObject) = listOf("fixed_price", "discount_price", "base_price").map { p.num(it) }.firstOrNull { it > 0 } ?: 0.0
    private fun inStock(p: JsonObject) = p.objs("offers").any { it.num("quantity") > 0 }
    private fun image(p: JsonObject) = p.strs("images").firstOrNull()
    private fun city(id: String) = seed.objs("cities").firstOrNull { it.str("id") == id } ?: fail(404, "Город не найден", "city_id" to "Неизвестный город")
    private fun allSections() = seed.objs("sections").flatMap { listOf(it) + it.objs("subsections") }

    private fun item(p: JsonObject, o: Owner) = p.pick("id", "title", "vendor_code", "pad_color", "base_price", "discount_price", "fixed_price", "action").apply {
        addProperty("image", image(p))
        addProperty("is_favorite", p.str("id") in o.favs)
    }

    private fun page(list: List<JsonObject>, c: Call, limit: Int? = null, offset: Int? = null): List<JsonObject> {
        val off = offset ?: c.query["offset"]?.toIntOrNull() ?: 0
        return list.drop(off.coerceAtLeast(0)).take((limit ?: c.query["limit"]?.toIntOrNull() ?: 30).coerceAtLeast(0))
    }

    private fun topSections(c: Call): Any {
        city(c.query["city_id"].orEmpty())
        return obj("catalog_sections" to seed.objs("sections").map { it.pick("id", "image", "title") }, "gift_card" to seed.get("gift_card"))
    }

    /** Values of a filter type a product has: its subsection, brand, colour, or sizes (in stock unless all). */
    private fun values(p: JsonObject, k: String, all: Boolean = false) =
        if (k == "size") p.objs("offers").filter { all || it.num("quantity") > 0 }.map { it.str("size") } else listOf(p.str(k))

    /** Checked values of a filter type: the app sends {"values": [...], "min", "max"} or, for "type", a plain list. */
    private fun wanted(f: JsonObject, k: String) = when (val v = f.get(k)) {
        is JsonArray -> v.map { it.asString }
        is JsonObject -> v.strs("values")
        else -> emptyList()
    }

    private fun passes(p: JsonObject, f: JsonObject, skip: String? = null): Boolean {
        if (facets.keys.any { k -> k != skip && wanted(f, k).let { w -> w.isNotEmpty() && values(p, k).none { it in w } } }) return false
        if (skip != "available" && wanted(f, "available").isNotEmpty() && !inStock(p)) return false
        val x = price(p)
        return f.o("price").str("min").toDoubleOrNull()?.let { x >= it } != false && f.o("price").str("max").toDoubleOrNull()?.let { x <= it } != false
    }

    private fun section(c: Call): Any {
        city(c.str("city_id"))
        val id = c.str("section_id"); val sub = c.str("subsection_id")
        val sec = allSections().firstOrNull { it.str("id") == id } ?: fail(404, "Раздел не найден")
        val inSection = products().filter { (it.str("section") == id || it.str("type") == id) && (sub.isEmpty() || it.str("type") == sub) }
        val f = c.json.o("filters")
        val found = inSection.filter { passes(it, f) }
        val sort = c.str("sort").ifEmpty { "popular" }
        val sorted = when (sort) {
            "price_asc" -> found.sortedBy { price(it) }
            "price_desc" -> found.sortedByDescending { price(it) }
            "new" -> found.reversed()
            else -> found
        }
        val titles = (allSections().map { it.str("id") to it.str("title") } + seed.objs("brands").map { it.str("id") to it.str("title") }).toMap()
        val filters = facets.map { (k, title) ->
            val w = wanted(f, k)
            val open = inSection.filter { passes(it, f, k) }.flatMap { values(it, k) }.toSet()
            val all = inSection.flatMap { values(it, k, true) }.distinct().sortedBy { it.toDoubleOrNull() ?: Double.MAX_VALUE }
            obj("type" to k, "title" to title, "values" to all.map {
                obj("id" to it, "text" to (if (k == "type" || k == "brand") titles[it] ?: it else it), "is_available" to (it in open), "is_checked" to (it in w))
            })
        } + obj("type" to "available", "title" to "Только в наличии", "values" to listOf(
            obj("id" to "Y", "text" to "В наличии", "is_available" to inSection.any { inStock(it) }, "is_checked" to wanted(f, "available").isNotEmpty()))
        ) + obj("type" to "price", "title" to "Цена", "values" to listOf(
            obj("id" to "min", "text" to maxOf(f.o("price").str("min").toDoubleOrNull() ?: 0.0, inSection.minOfOrNull { price(it) } ?: 0.0).toInt().toString()),
            obj("id" to "max", "text" to minOf(f.o("price").str("max").toDoubleOrNull() ?: Double.MAX_VALUE, inSection.maxOfOrNull { price(it) } ?: 0.0).toInt().toString())))
        val sorts = listOf("popular" to "По популярности", "new" to "Новинки", "price_asc" to "Сначала дешевле", "price_desc" to "Сначала дороже")
        return obj("title" to (allSections().firstOrNull { it.str("id") == sub } ?: sec).str("title"), "total" to found.size.toString(),
            "products" to page(sorted, c, c.json.num("limit").toInt(), c.json.num("offset").toInt()).map { item(it, c.s.owner) },
            "filters" to filters, "sorts" to sorts.map { (n, t) -> obj("name" to n, "title" to t, "is_selected" to (n == sort)) })
    }

    private fun search(c: Call): Any {
        val words = c.query["search"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val ean = c.query["ean"]?.toLongOrNull()
        val brands = seed.objs("brands").associate { it.str("id") to it.str("title") }
        val found = if (words.isEmpty() && ean == null) emptyList() else products().filter { p ->
            val text = listOf(p.str("title"), p.str("vendor_code"), p.str("color"), brands[p.str("brand")].orEmpty()).joinToString(" ").lowercase()
            words.all { it in text } && (ean == null || p.objs("offers").any { it.str("ean").toLongOrNull() == ean })
        }
        return obj("list" to page(found, c).map { item(it, c.s.owner) }, "total" to found.size)
    }

    private fun details(p: JsonObject, c: Call) = p.pick("id", "title", "annotation", "base_price", "discount_price", "fixed_price", "properties",
        "color", "vendor_code", "action").apply {
        val model = p.str("model")
        add("offers", gson.toJsonTree(p.objs("offers").map {
            obj("id" to it.str("id"), "ean" to it.str("ean"), "title" to it.str("size"), "quantity" to it.num("quantity").toInt(), "is_available" to (it.num("quantity") > 0))
        }))
        add("colors", gson.toJsonTree(products().filter { model.isNotEmpty() && it.str("model") == model }.map { obj("id" to it.str("id"), "color" to it.str("color"), "preview" to image(it)) }))
        add("accessories", gson.toJsonTree(p.strs("accessories").map { item(product(it), c.s.owner) }))
        add("previews", p.get("images"))
        add("promo_images", JsonArray())
        addProperty("is_available", inStock(p))
        addProperty("is_favorite", p.str("id") in c.s.owner.favs)
        addProperty("sizes_link", "https://shop.example/sizes-table?mobileapp=y")
        addProperty("card_discount", money(price(p) * percent(c.s.account) / 100))
        addProperty("is_booking_available", p.str("booking").ifEmpty { "none" })
        addProperty("slug_code", p.str("code"))
        addProperty("is_presale", p.str("presale") == "true")
    }

    private fun stock(c: Call): Any {
        val s = seed.objs("stocks").firstOrNull { it.str("id") == c.args[0] } ?: fail(404, "Акция не найдена")
        return s.pick("id", "title", "content", "images", "start_date", "catalog_section").apply {
            add("products", gson.toJsonTree(s.strs("products").map { item(product(it), c.s.owner) }))
        }
    }

    private fun dashboard(c: Call) = obj(
        "banners" to seed.get("banners"),
        "brands" to seed.objs("brands").map { it.pick("section_id", "title", "image", "description", "pad_color").apply { add("filters", obj("brand" to obj("values" to listOf(it.str("id"))))) } },
        "catalog_sections" to seed.objs("sections").map { it.pick("id", "image", "title") },
        "gift_card" to seed.get("gift_card"),
        "popular" to products().filter { it.str("popular") == "true" }.map { item(it, c.s.owner) })

    // ---- favourites, cart, promo codes ----

    private fun favorites(c: Call): Any {
        val favs = c.s.owner.favs.reversed().map { product(it) }
        return obj("total" to favs.size, "list" to page(favs, c).map { item(it, c.s.owner) })
    }

    /** By product id; an offer id stands for its product. */
    private fun favorite(c: Call, add: Boolean): Any {
        val id = (products().firstOrNull { it.str("id") == c.args[0] } ?: offerOrNull(c.args[0])?.first ?: fail(404, "Товар не найден")).str("id")
        val favs = c.s.owner.favs
        val done = if (add) favs.add(id) else favs.remove(id)
        return obj("success" to done, "count" to favs.size)
    }

    private fun cart(c: Call): JsonObject {
        val o = c.s.owner
        val lines = o.cart.mapNotNull { offerOrNull(it) }
        val open = lines.filter { it.second.num("quantity") > 0 }
        val base = open.sumOf { it.first.num("base_price") }
        val current = open.sumOf { price(it.first) }
        val promo = money(current * (o.promo?.num("percent") ?: 0.0) / 100)
        val card = money((current - promo) * percent(c.s.account) / 100)
        return obj("items" to lines.map { (p, of) ->
            p.pick("title", "base_price", "discount_price", "fixed_price").apply {
                addProperty("id", of.str("id")); addProperty("product_id", p.str("id")); addProperty("preview", image(p))
                addProperty("is_available", of.num("quantity") > 0); addProperty("is_favorite", p.str("id") in o.favs)
                add("properties", gson.toJsonTree(listOf(obj("title" to "Размер", "value" to of.str("size")), obj("title" to "Цвет", "value" to p.str("color")))))
            }
        }, "original_amount" to base, "discount" to money(base - current), "promo_code_discount" to promo, "card_discount" to card,
            "final_amount" to money(current - promo - card),
            "promo_code" to o.promo?.let { obj("text" to it.str("code"), "discount" to "${it.num("percent").toInt()}%") })
    }

    private fun addToCart(c: Call): Any {
        val (p, of) = offer(c.args[0])
        if (of.num("quantity") <= 0) fail(409, "Размер ${of.str("size")} товара «${p.str("title")}» закончился")
        c.s.owner.cart += of.str("id")
        return cart(c)
    }

    /** An empty code takes the promo code off. */
    private fun promo(c: Call): Any {
        val code = c.query["code"].orEmpty().trim()
        val o = c.s.owner
        if (code.isEmpty()) o.promo = null
        else {
            if (o.cart.isEmpty()) fail(400, "Добавьте товары в корзину", "code" to "Корзина пуста")
            o.promo = seed.objs("promo_codes").firstOrNull { it.str("code").equals(code, true) } ?: fail(400, "Промокод не найден или истёк", "code" to "Промокод недействителен")
        }
        return cart(c)
    }

    // ---- delivery, payment, orders ----

    private fun delivery(id: String) = seed.objs("delivery_types").firstOrNull { it.str("id") == id } ?: fail(404, "Способ доставки не найден", "delivery_id" to "Выберите способ доставки")
    private fun payments(d: JsonObject) = seed.objs("payment_types").filter { it.str("id") in d.strs("payments") }
    private fun deliveryPrice(d: JsonObject, c: Call) =
        if (d.num("free_from") > 0 && cart(c).num("final_amount") >= d.num("free_from")) 0.0 else d.o("delivery_price").num("price")

    private fun deliveryType(d: JsonObject, c: Call) = d.pick("id", "title", "description", "delivery_interval").apply {
        add("delivery_price", obj("price" to deliveryPrice(d, c), "type" to d.o("delivery_price").str("type")))
    }

    private fun deliveryTypes(c: Call): Any {
        val zip = c.query["zip_code"].orEmpty().isNotBlank()
        return obj("list" to seed.objs("delivery_types").filter { zip || it.str("needs_zip") != "true" }.map { deliveryType(it, c) })
    }

    private fun deliveryPoints(c: Call): Any {
        val city = c.query["city"]?.trim(); val area = c.query["area"]?.trim(); val weight = c.query["cart_weight"]?.toDoubleOrNull()
        return obj("list" to seed.objs("delivery_points").filter {
            (city == null || it.str("city").equals(city, true)) && (area == null || it.str("region").contains(area, true) || it.str("city").contains(area, true)) &&
                (weight == null || weight <= it.num("max_weight"))
        })
    }

    /** Pre-checkout (place = false) gives the discounts per offer, with or without a delivery chosen; checkout places the order and empties the cart. */
    private fun checkout(c: Call, place: Boolean): Any {
        val o = c.s.owner; val j = c.json
        val lines = o.cart.mapNotNull { offerOrNull(it) }
        if (lines.isEmpty()) fail(400, "Корзина пуста")
        lines.firstOrNull { it.second.num("quantity") <= 0 }?.let { fail(409, "Товар «${it.first.str("title")}», размер ${it.second.str("size")}, закончился") }
        val promo = o.promo; val pct = percent(c.s.account)
        val discounts = lines.flatMap { (p, of) ->
            val x = price(p); val byPromo = money(x * (promo?.num("percent") ?: 0.0) / 100)
            listOfNotNull(promo?.let { obj("title" to "Промокод ${it.str("code")}", "offer_id" to of.str("id"), "discount" to byPromo, "percent" to it.num("percent")) },
                if (pct > 0) obj("title" to "Скидка по карте", "offer_id" to of.str("id"), "discount" to money((x - byPromo) * pct / 100), "percent" to pct) else null)
        }
        if (!place) return obj("list" to discounts)
        val d = delivery(j.str("delivery_id"))
        val kind = d.str("title").lowercase()
        val address = when {
            "самовывоз" in kind -> (seed.objs("shops").firstOrNull { it.str("store_id") == j.str("pickup_store_id") }
                ?: fail(400, "Выберите магазин", "pickup_store_id" to "Магазин не найден")).str("address")
            "постамат" in kind -> (seed.objs("delivery_points").firstOrNull { it.str("pick_point_id") == j.str("postamat_id") }
                ?: fail(400, "Выберите постамат", "postamat_id" to "Постамат не найден")).str("full_address")
            else -> {
                val a = j.o("address")
                val missing = listOf("city", "street", "house").filter { a.str(it).isBlank() }
                if (missing.isNotEmpty()) fail(400, "Укажите адрес доставки", *missing.map { it to "Заполните поле" }.toTypedArray())
                listOf("index", "city", "street", "house", "flat").map { a.str(it) }.filter { it.isNotBlank() }.joinToString(", ")
            }
        }
        val pay = j.str("payment_id").takeIf { it.isNotEmpty() }?.let { id ->
            payments(d).firstOrNull { it.str("id") == id } ?: fail(400, "Этот способ оплаты недоступен для выбранной доставки", "payment_id" to "Недоступен")
        }
        val payment = pay ?: fail(400, "Выберите способ оплаты", "payment_id" to "Обязательное поле")
        val u = j.o("user_info").also { contacts(it) }
        val id = (100001 + orders.size).toString()
        val online = payment.str("is_online") == "true"
        val order = obj("id" to id, "date" to today(), "status" to "N", "address" to address,
            "amount" to money(cart(c).num("final_amount") + deliveryPrice(d, c)), "products_count" to lines.size,
            "delivery_service" to deliveryType(d, c), "payment_type" to payment, "available_payment_types" to payments(d),
            "available_actions" to if (online) listOf("pay") else emptyList(), "user_info" to u,
            "products" to lines.map { (p, of) -> orderProduct(p, of) })
        orders += o to order
        lines.forEach { it.second.addProperty("quantity", it.second.num("quantity").toInt() - 1) }
        o.cart.clear(); o.promo = null
        deliver(u.str("email"), "Заказ №$id на сумму ${order.num("amount")} ₽ оформлен: ${d.str("title")}, $address, ${payment.str("title")}")
        return obj("order_id" to id, "payment_url" to if (online) "$base/payment/$id" else null, "payment_method" to "get")
    }

    private fun orderProduct(p: JsonObject, of: JsonObject) = p.pick("title", "color", "vendor_code", "base_price", "discount_price", "fixed_price").apply {
        val size = { x: JsonObject -> obj("size_id" to x.str("id"), "title" to x.str("size"), "isAvailable" to (x.num("quantity") > 0)) }
        addProperty("id", of.str("id")); addProperty("product_id", p.str("id")); addProperty("preview", image(p))
        addProperty("price", price(p)); addProperty("isAvailable", true)
        add("size", size(of))
        add("kind", obj("images" to p.get("images"), "isAvailable" to inStock(p), "product_kind" to p.str("type"), "sizes" to p.objs("offers").map(size)))
    }

    private fun orderList(c: Call): Any {
        val mine = orders.filter { it.first === c.s.owner }.map { it.second }.reversed()
        return obj("total" to mine.size, "items" to page(mine, c).map { it.pick("id", "date", "status", "address", "amount", "products_count") })
    }

    private fun orderDetails(c: Call) =
        orders.firstOrNull { it.first === c.s.owner && it.second.str("id") == c.str("order_id") }?.second ?: fail(404, "Заказ не найден")

    // ---- booking and arrival subscription ----

    private fun storesFor(of: JsonObject, cityId: String) =
        seed.objs("shops").filter { it.str("city") == cityId && of.o("stores").num(it.str("store_id")) > 0 }

    private fun bookingOffers(c: Call): Any {
        val p = product(c.args[0]); city(c.args[1])
        return obj("list" to p.objs("offers").map { obj("offer_id" to it.str("id"), "size" to it.str("size"), "stores" to storesFor(it, c.args[1])) }
            .filter { it.arr("stores").isNotEmpty() })
    }

    private fun book(c: Call): Any? {
        val j = c.json
        val offers = j.strs("offer_ids").map { offer(it) }.ifEmpty { fail(400, "Выберите размер", "offer_ids" to "Обязательное поле") }
        offers.firstOrNull { it.first.str("booking") == "none" }?.let { fail(403, "Товар «${it.first.str("title")}» нельзя забронировать") }
        if (offers.any { it.first.str("booking") == "authorized" }) user(c)
        val shop = storesFor(offers[0].second, j.str("city_id")).firstOrNull { it.str("store_id") == j.str("store_id") }
        if (shop == null || offers.any { storesFor(it.second, j.str("city_id")).none { s -> s.str("store_id") == shop.str("store_id") } })
            fail(409, "В выбранном магазине нет этого размера", "store_id" to "Выберите другой магазин")
        contacts(j)
        val id = "B${records.size + 1}"
        offers.forEach { (_, of) -> of.o("stores").addProperty(shop.str("store_id"), of.o("stores").num(shop.str("store_id")).toInt() - 1) }
        records += j.deepCopy().apply { addProperty("booking_id", id) }
        deliver(c.str("email"), "Бронь №$id: ${offers.joinToString { "${it.first.str("title")} (${it.second.str("size")})" }} ждёт вас в магазине «${shop.str("title")}», ${shop.str("address")}")
        c.message = "Бронь №$id оформлена"
        return id
    }

    private fun subscribe(c: Call): Any? {
        if (!validEmail(c.str("email"))) fail(400, "Некорректный e-mail", "email" to "Введите e-mail")
        val offers = c.json.strs("offer_ids").map { offer(it) }.ifEmpty { fail(400, "Выберите размер", "offer_ids" to "Обязательное поле") }
        records += c.json.deepCopy()
        deliver(c.str("email"), "Подписка на поступление: ${offers.joinToString { "${it.first.str("title")} (${it.second.str("size")})" }}")
        c.message = "Мы сообщим о поступлении"
        return null
    }

    // ---- loyalty card ----

    private fun card(number: String) = seed.objs("cards").firstOrNull { it.str("number") == number.filter { c -> c.isDigit() } }
    private fun spent(a: Account) = card(a.card ?: "")!!.num("spent") + orders.filter { it.first === a.owner }.sumOf { it.second.num("amount") }
    private fun levelOf(a: Account?): Pair<JsonObject, JsonObject?>? {
        a?.card ?: return null
        val levels = seed.objs("card_levels").sortedBy { it.num("from") }
        val s = spent(a)
        return levels.last { it.num("from") <= s } to levels.firstOrNull { it.num("from") > s }
    }
    private fun percent(a: Account?) = levelOf(a)?.first?.num("percent") ?: 0.0
    private fun level(a: Account) = levelOf(a)!!.let { (cur, next) ->
        obj("level" to cur.str("code"), "next_level" to next?.str("code").orEmpty(), "current_spent_value" to money(spent(a)).toString(),
            "current_level_max" to (next ?: cur).num("from").toString())
    }

    private fun freeCard(c: Call): JsonObject {
        val acc = user(c)
        val card = card(c.str("card_number")) ?: fail(404, "Карта с таким номером не найдена", "card_number" to "Неизвестный номер карты")
        val holder = accounts.firstOrNull { it.card == card.str("number") }
        if (holder != null && holder != acc) fail(409, "Карта привязана к другому покупателю", "card_number" to "Карта уже привязана")
        if (acc.card != null && acc.card != card.str("number")) fail(409, "К профилю уже привязана карта ${acc.card}")
        return card
    }

    private fun checkCard(c: Call): Any? {
        freeCard(c)
        c.message = "Карту можно привязать"
        return null
    }

    /** attach_card (sms = true) wants the phone confirmed by SMS in this session and the rules accepted. */
    private fun bindCard(c: Call, sms: Boolean) {
        val card = freeCard(c); val acc = user(c); val p = acc.profile
        val ph = phone(c.str("phone")) ?: fail(400, "Некорректный номер телефона", "phone" to "Формат +7XXXXXXXXXX")
        if (sms && c.json.str("isAccepted") != "true") fail(400, "Примите правила программы лояльности", "isAccepted" to "Обязательно")
        if (sms && c.s.confirmedPhone != ph) fail(403, "Подтвердите номер телефона кодом из SMS", "phone" to "Не подтверждён")
        if (c.str("name").isBlank() || c.str("surname").isBlank()) fail(400, "Укажите имя и фамилию", "name" to "Обязательное поле")
        acc.card = card.str("number")
        p.addProperty("name", c.str("name")); p.addProperty("surname", c.str("surname")); p.addProperty("phone", ph)
        if (sms) p.add("notifications", obj("email" to (c.json.str("allow_subscribe_email") == "true"), "sms" to (c.json.str("allow_subscribe_sms") == "true")))
        deliver(ph, "SMS: карта ${acc.card} привязана к вашему профилю")
    }

    private fun cardInfo(c: Call): Any {
        val acc = user(c)
        val card = card(acc.card ?: fail(404, "Карта не привязана"))!!
        val buy = { p: JsonObject, of: JsonObject ->
            p.pick("title", "base_price", "discount_price", "fixed_price").apply {
                addProperty("id", p.str("id")); addProperty("preview", image(p)); addProperty("is_favorite", p.str("id") in acc.owner.favs)
                add("properties", gson.toJsonTree(listOf(obj("title" to "Размер", "value" to of.str("size")))))
            }
        }
        val items = orders.filter { it.first === acc.owner }.map { it.second }.reversed().map { o ->
            obj("id" to o.str("id"), "date" to o.str("date"), "amount" to o.num("amount"), "products_count" to o.num("products_count").toInt(),
                "items" to o.objs("products").map { buy(product(it.str("product_id")), offer(it.str("id")).second) })
        } + card.objs("purchases").map { b ->
            val lines = b.strs("offers").map { offer(it) }
            obj("id" to b.str("id"), "date" to b.str("date"), "amount" to lines.sumOf { price(it.first) }, "products_count" to lines.size,
                "items" to lines.map { buy(it.first, it.second) })
        }
        return obj("total" to items.size, "items" to page(items, c, c.json.num("limit").toInt(), c.json.num("offset").toInt()))
    }

    // ---- feedback ----

    private fun upload(c: Call): Any {
        val b = Regex("boundary=\"?([^\";]+)").find(c.type)?.groupValues?.get(1) ?: fail(400, "Ожидается multipart/form-data")
        val part = String(c.body, Charsets.ISO_8859_1).split("--$b").firstOrNull { "filename=" in it.substringBefore("\r\n\r\n") }
            ?: fail(400, "Файл не передан", "file" to "Прикрепите файл")
        val name = URLDecoder.decode(Regex("filename=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n"))!!.groupValues[1], "UTF-8")
        val data = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        if (data.isEmpty()) fail(400, "Файл пустой", "file" to "Пустой файл")
        if (data.size > 10 shl 20) fail(413, "Файл больше 10 МБ", "file" to "Слишком большой файл")
        val id = "f${files.size + 1}"
        files[id] = name to data
        return obj("id" to id, "link" to "$base/files/$id/${name.replace(Regex("[^\\w.-]"), "_")}")
    }

    private fun feedback(c: Call): Any {
        val theme = seed.objs("feedback_themes").firstOrNull { it.str("id") == c.str("theme") || it.str("title") == c.str("theme") }
        val bad = listOfNotNull(if (c.str("name").isBlank()) "name" to "Введите имя" else null,
            if (!validEmail(c.str("email"))) "email" to "Введите e-mail" else null,
            if (theme == null) "theme" to "Выберите тему" else null,
            if (c.str("content").isBlank()) "content" to "Напишите сообщение" else null,
            if (c.json.strs("attachments").any { a -> files.keys.none { a == it || a.contains("/files/$it/") } }) "attachments" to "Файл не найден" else null)
        if (bad.isNotEmpty()) fail(400, "Проверьте поля формы", *bad.toTypedArray())
        records += c.json.deepCopy()
        deliver("feedback", "Обращение «${theme!!.str("title")}» от ${c.str("name")} <${c.str("email")}>, файлов: ${c.json.strs("attachments").size}")
        return true
    }
}
