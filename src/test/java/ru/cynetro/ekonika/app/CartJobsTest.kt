package ru.cynetro.ekonika.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.stubs.server.ShopServer

/**
 * Jobs 10-12 (cart, checkout, online payment) run through the app against the shop server stand-in:
 * products put in the cart from their card, the cart edited, an order placed and paid online.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class CartJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    @After
    fun closeApp() = Phone.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The root of the dialog shown last (bottom sheets live in their own window). */
    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun tapIn(root: View, text: String) {
        Phone.waitFor("\"$text\" in the dialog") { text in Phone.texts(root) }
        Phone.tapIn(root, text)
    }

    private fun waitGone(a: Activity, text: String) = Phone.waitFor("\"$text\" gone") { Phone.texts(a).none { it.contains(text) } }

    /** From the dashboard: opens the product card, adds the offer of [size] to the cart and goes back. */
    private fun addFromCard(home: Activity, title: String, size: String) {
        Phone.waitText(home, "Эконика")
        val list = Phone.find(home.window.decorView) { it is androidx.recyclerview.widget.RecyclerView }!!
        Phone.waitFor("$title on the dashboard") { title in Phone.texts(home) || list.scrollBy(0, 300).let { false } }
        Phone.tap(home, title)
        Phone.waitText(home, "Добавить в корзину")
        Phone.tap(home, "Добавить в корзину")
        tapIn(dialog(), size)
        Phone.tapIdIn(dialog(), R.id.buttonSubmit)
        Phone.waitFor("the dialog closed after adding") { !ShadowDialog.getLatestDialog().isShowing }
        home.onBackPressed(); idle()
    }

    /** Home -> cart through the toolbar's cart icon. */
    private fun openCart(home: Activity) {
        Phone.waitText(home, "Главная")
        Phone.tapIdIn(Phone.find(home.window.decorView) { it is androidx.appcompat.widget.Toolbar }!!, R.id.imageViewIcon)
        Phone.waitText(home, "Оформить заказ")
    }

    @Test
    fun cartAddChangeSizePromoChooseAndClear() {
        val home = Phone.home()
        addFromCard(home, "Кроссовки мужские", "42")
        addFromCard(home, "Кроссовки женские", "37")
        addFromCard(home, "Ботинки мужские утеплённые", "44")
        openCart(home)
        // "Изменить" acts 300 ms after the tap: leaving the cart before then is harmless
        Phone.tap(home, "Изменить")
        home.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        openCart(home)
        assertTrue(Phone.texts(home).any { "Кроссовки мужские" in it })
        assertTrue(Phone.texts(home).any { "Размер 42" in it || "42" in it })
        // another size through the cart's size dialog
        Phone.tap(home, Phone.texts(home).first { "42" in it })
        Phone.waitFor("the size dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && "43" in Phone.texts(dialog()) }
        tapIn(dialog(), "43")
        Phone.tapIdIn(dialog(), R.id.buttonAddToCart)
        Phone.waitFor("size 43 in the cart") { Phone.texts(home).any { "43" in it } }
        Phone.snap(home, "cart-1")
        // a refused promo code, then WINTER10 applied and taken off
        Phone.tap(home, "У меня есть промокод")
        (Phone.find(dialog()) { it.id == R.id.editTextPromo } as EditText).setText("NOPE")
        Phone.tapIdIn(dialog(), R.id.buttonPromoAccept)
        Phone.waitFor("the refusal") { Phone.texts(dialog()).any { "Промокод не найден" in it } }
        (Phone.find(dialog()) { it.id == R.id.editTextPromo } as EditText).setText("WINTER10")
        Phone.tapIdIn(dialog(), R.id.buttonPromoAccept)
        Phone.waitText(home, "WINTER10")
        assertTrue("Скидка по промокоду" in Phone.texts(home))
        Phone.snap(home, "cart-2-promo")
        Phone.tapId(home, R.id.buttonRemovePromo)
        Phone.waitText(home, "У меня есть промокод")
        waitGone(home, "WINTER10")
        // choose one item and delete it, then choose all and delete the other two: the cart is empty
        Phone.tap(home, "Изменить")
        Phone.waitText(home, "Выбрать все")
        Phone.tap(home, "Кроссовки женские")
        Phone.tapId(home, R.id.buttonDeleteItems)
        waitGone(home, "Кроссовки женские")
        assertTrue("Кроссовки мужские" in Phone.texts(home))
        Phone.tap(home, "Изменить")
        Phone.waitText(home, "Выбрать все")
        Phone.tap(home, "Выбрать все")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        Phone.tapId(home, R.id.buttonDeleteItems)
        Phone.waitText(home, "Корзина пуста")
        Phone.snap(home, "cart-3-empty")
    }

    /** A guest puts a product in the cart, signs in from the cart's checkout, fills the courier order up to [payment]. */
    private fun orderUpTo(payment: String): Activity {
        val home = Phone.home()
        addFromCard(home, "Кроссовки женские", "38")
        openCart(home)
        Phone.tap(home, "Оформить заказ")
        // a guest is sent to sign in first
        Phone.waitFor("the sign-in screen") { Phone.find(home.window.decorView) { it.id == R.id.buttonSignIn } != null }
        Phone.type(home, R.id.editTextEmail, "test@example.com")
        Phone.type(home, R.id.editTextPassword, "secret123")
        Phone.tapId(home, R.id.buttonSignIn)
        // signed in, the app goes back (to the cart, or to Home when it runs a second time in this JVM)
        Phone.waitFor("back from sign-in") { Phone.texts(home).let { t -> "Оформить заказ" in t || "Эконика" in t } }
        if ("Оформить заказ" !in Phone.texts(home)) openCart(home)
        Phone.tap(home, "Оформить заказ")
        // contact data come from the profile; a blank name is refused on the spot
        Phone.waitText(home, "Продолжить")
        assertEquals("Анна", (Phone.find(home.window.decorView) { it.id == R.id.editTextName } as EditText).text.toString())
        Phone.type(home, R.id.editTextName, "")
        Phone.tap(home, "Продолжить")
        Phone.waitText(home, "Заполните поле")
        Phone.type(home, R.id.editTextName, "Анна")
        Phone.tap(home, "Продолжить")
        // delivery type, the courier address, payment type; pre-checkout gives the card discount
        Phone.waitText(home, "Курьер")
        Phone.tap(home, "Курьер")
        Phone.waitText(home, "Выберите способ оплаты")
        Phone.tap(home, "Выберите способ оплаты")
        tapIn(dialog(), payment)
        Phone.waitText(home, payment)
        Phone.waitText(home, "Итого") // the pre-checkout's totals
        Phone.snap(home, "checkout-$payment")
        // the footer is bound anew while the totals settle: a tap on a view that was just replaced is lost
        val mails = ShopServer.outbox.size
        for (attempt in 1..3) {
            Phone.tap(home, "Заказать")
            if (runCatching { Phone.waitFor("the order", 5_000) { ShopServer.outbox.size > mails } }.isSuccess) break
        }
        return home
    }

    @Test
    fun checkoutPlacesACourierOrder() {
        val home = orderUpTo("Оплата при получении")
        Phone.waitFor("the order mail") { ShopServer.outbox.any { "оформлен: Курьер" in it } }
        val mail = ShopServer.outbox.last { "оформлен" in it }
        assertTrue(mail, "ул. Тверская" in mail && "Оплата при получении" in mail && "[to test@example.com]" in mail)
        Phone.waitText(home, "Главная")
        Phone.snap(home, "checkout-done")
    }

    @Test
    fun onlinePaymentAnsweredUnpaid() {
        val home = orderUpTo("Банковской картой онлайн")
        val pay = Phone.follow(home)
        assertTrue(pay is ru.cynetro.ekonika.presentation.payment.PaymentActivity)
        // the WebView sits behind the loading view until its page is shown
        val web = generateSequence(listOf(pay.window.decorView)) { l -> l.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.ifEmpty { null } }
            .flatten().first { it is android.webkit.WebView } as android.webkit.WebView
        Phone.waitFor("the payment page loaded") { shadowOf(web).lastLoadedUrl != null }
        val url = shadowOf(web).lastLoadedUrl
        // the WebView's part: fetch the gateway page and follow its redirect to the failure address
        assertTrue(ShopServer.outbox.any { "Заказ №${url.substringAfterLast('/')} " in it && "Банковской картой онлайн" in it })
        val page = java.net.URL(url).readText()
        assertTrue(page, "не оплачен" in page)
        val next = Regex("url=([^\"]+)").find(page)!!.groupValues[1]
        val client = shadowOf(web).webViewClient
        assertTrue(!client.shouldOverrideUrlLoading(web, next))
        client.onPageStarted(web, next, null)
        client.onPageFinished(web, next)
        // the failure page closes the payment screen, handing the unpaid outcome back to checkout
        assertEquals(ru.cynetro.ekonika.presentation.payment.PaymentActivity.RESULT_FAILURE, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
        Phone.snap(pay, "payment-failed")
    }
}
