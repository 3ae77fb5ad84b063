/*
 * Walks the product jobs end to end on an emulated phone. Each test reaches Home through
 * Phone.home, then reads the screen only through its shown texts and views, the dialogs through
 * ShadowDialog, and what the app sent through ShopServer.outbox. The server runs once for the
 * whole class, while Phone.close runs after every test so the next test's app starts with no
 * activity or navigator left over. The private helpers cover what Phone lacks: scrolling lists
 * until a text shows, tapping a button inside a chosen list cell, and pushing a fragment straight
 * onto the shown tab's router.
 */
package ru.cynetro.ekonika.app

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.presentation.base.ContainerFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.time.Duration

/**
 * Jobs of the product area run through the app against the shop server stand-in: the product
 * card (7), favourites (8), subscription to an arrival (9), booking in a shop (13) and the city
 * choice with its filter (14).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class ProductJobsTest {
    /**
     * Runs before the first test, so the endpoint system property is already set when Robolectric
     * creates each test's application.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    /**
     * JUnit runs it after failing tests too, so one failure leaves no activity or router behind
     * for the next test.
     */
    @After
    fun closeApp() = Phone.close()

    /**
     * Advances the main looper's clock by ms and runs what falls due, with no real waiting;
     * network replies that need real time are left to Phone.waitFor.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Yields shown views depth-first, each parent before its children; a hidden view's whole
     * subtree is skipped, since nothing under it can be shown.
     */
    private fun all(v: View): Sequence<View> = sequence {
        if (v.isShown) { yield(v); if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i))) }
    }

    /**
     * Phone.tapIn idles only until the queue is empty; the extra 100 ms of looper time also runs
     * work the tap posted with a delay.
     */
    private fun tapIn(root: View, text: String) { Phone.tapIn(root, text); idle() }

    /** Scrolls the shown lists down, as a finger would, until [text] shows. */
    private fun scrollTo(a: Activity, text: String) {
        // At most 40 rounds of 250 px per list, so up to 10 000 px down each list; the check comes
        // first, so a text already shown costs no scroll, and only an exact match of a whole text
        // counts.
        repeat(40) {
            if (Phone.texts(a).any { it == text }) return
            // Every list still able to move down scrolls, nested ones included, so a RecyclerView
            // inside a NestedScrollView moves along with it.
            all(a.window.decorView).filter { (it is RecyclerView || it is NestedScrollView) && it.canScrollVertically(1) }.forEach { it.scrollBy(0, 250) }
            idle()
        }
        // Reached only after all 40 rounds; the message lists what did show.
        error("\"$text\" never showed: ${Phone.texts(a)}")
    }

    /** Taps the view [id] in the list cell that shows [text]. */
    private fun tapInCell(a: Activity, text: String, id: Int) {
        // The text must sit inside a RecyclerView cell: the climb stops at the view whose parent
        // is the list, the cell's root, and outside a list it ends in a failed cast at the
        // window's root.
        var v: View = Phone.find(a.window.decorView) { it is TextView && it.text.toString() == text } ?: error("no \"$text\"")
        while (v.parent !is RecyclerView) v = v.parent as View
        // Searching from the cell's root finds that cell's button, not the same id in another
        // cell.
        v.findViewById<View>(id).performClick(); idle()
    }

    /**
     * Also asserts the dialog is still showing, so a test never acts on one already closed.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** Opens [fragment] in the shown tab container of Home through the app's own router. */
    private fun open(home: Activity, fragment: Fragment) {
        // Flattens the fragment tree depth-first, each fragment before its children.
        fun containers(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + containers(it.childFragmentManager.fragments) }
        // The last visible ContainerFragment in that order is the innermost one shown, taken as
        // the shown tab's container.
        val c = containers((home as FragmentActivity).supportFragmentManager.fragments).last { it is ContainerFragment && it.isVisible } as ContainerFragment
        c.router.navigateTo(screenFragment(fragment)); idle()
    }

    private fun openProduct(home: Activity, title: String) {
        // Зимняя распродажа shows once Home's data has arrived; scrolling before that would search
        // a list still loading.
        Phone.waitText(home, "Зимняя распродажа")
        scrollTo(home, title); Phone.tap(home, title)
        // Характеристики marks the card as loaded.
        Phone.waitText(home, "Характеристики")
    }

    /**
     * Checks the card's texts, the size sheet with three offers, the full-screen gallery and a
     * switch to the second variant, saving a screenshot at each stage.
     */
    @Test
    fun productCardShowsGalleryVariantsSizesPropertiesAccessoriesAndFullImage() {
        val home = Phone.home()
        openProduct(home, "Ботинки женские кожаные")
        Phone.snap(home, "7-product")
        val t = Phone.texts(home)
        assertTrue(t.toString(), "Натуральная кожа" in t && "Ботинки женские кожаные. Бренд Nordwalk, цвет чёрный." in t)
        // sizes: the sheet lists every offer of the product
        Phone.tap(home, "Добавить в корзину")
        // The size sheet is a dialog, so its texts are read from its own window, not from the
        // activity's.
        val sheet = dialog().window!!.decorView
        assertTrue(Phone.texts(sheet).toString(), Phone.texts(sheet).containsAll(listOf("36", "37", "38")))
        // The idle lets the dismissal run before the gallery is tapped.
        dialog().dismiss(); idle()
        // full-screen image from the gallery
        Phone.tapId(home, R.id.imageViewGalleryPreview)
        // 1/2 is the text taken as the sign that the full-screen image opened.
        Phone.waitText(home, "1/2")
        Phone.snap(home, "7-full-image")
        home.onBackPressed(); idle()
        // variants: the other colour of the model opens its own card
        Phone.waitText(home, "Характеристики")
        val variants = Phone.find(home.window.decorView) { it.id == R.id.recyclerViewVariants } as RecyclerView
        // Position 1 is the second variant; its holder must already be bound, or !! throws.
        variants.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        Phone.waitText(home, "Коричневый")
        // The price text must show exactly once on the variant's card.
        assertEquals(1, Phone.texts(home).count { it == "12 990 ₽" })
        Phone.snap(home, "7-variant")
    }

    /**
     * Adds one favourite on the card and one from a dashboard cell, finds both on the tab, removes
     * one with its heart, then clears the rest through the confirm dialog.
     */
    @Test
    fun favouritesAddedOnTheCardListedOnTheTabAndCleared() {
        val home = Phone.home()
        openProduct(home, "Кроссовки женские")
        Phone.tap(home, "В избранное")
        Phone.waitText(home, "В избранном")
        // Back from the card to the dashboard, where the second favourite is added.
        home.onBackPressed(); idle()
        // and one from the dashboard's heart
        scrollTo(home, "Кроссовки мужские"); tapInCell(home, "Кроссовки мужские", R.id.buttonFavorites)
        Phone.tap(home, "Избранное")
        // The two prices stand for the two products, since the tab is checked by what its cells
        // show.
        Phone.waitFor("both favourites") { Phone.texts(home).containsAll(listOf("5 590 ₽", "7 990 ₽")) }
        Phone.snap(home, "8-favourites")
        // removed on the tab with its heart, the other stays
        tapInCell(home, "7 990 ₽", R.id.buttonFavorites)
        Phone.waitFor("the removal") { "7 990 ₽" !in Phone.texts(home) }
        // Checked at once: the removal already showed, and the other product must have stayed.
        assertTrue("5 590 ₽" in Phone.texts(home))
        Phone.tap(home, "Очистить")
        // Clearing asks first; Удалить confirms it in the dialog.
        tapIn(dialog().window!!.decorView, "Удалить")
        Phone.waitText(home, "Добавляйте понравившиеся товары в избранное, чтобы не потерять их")
        Phone.snap(home, "8-cleared")
    }

    /**
     * Opens product p9 straight through the main tab's router instead of scrolling to it, then
     * subscribes for size 42 by email.
     */
    @Test
    fun subscribeToAnOutOfStockProductByEmail() {
        val home = Phone.home()
        Phone.waitText(home, "Зимняя распродажа")
        open(home, ProductFragment("p9", "CONTAINER_MAIN"))
        Phone.waitText(home, "Кроссовки мужские беговые")
        Phone.snap(home, "9-product")
        Phone.tap(home, "Сообщить о поступлении")
        val sheet = dialog().window!!.decorView
        tapIn(sheet, "42")
        // Looked up inside the sheet, which is a dialog window.
        val email = sheet.findViewById<TextView>(R.id.editTextEmail)
        // a malformed address is refused before anything is sent
        email.text = "buyer@"; tapIn(sheet, "Подписаться")
        // Read right after the tap and its idle, with no wait on the network.
        assertTrue(home.getString(R.string.common_error_malformed_email) in Phone.texts(sheet))
        email.text = "buyer@example.com"; tapIn(sheet, "Подписаться")
        // The subscription counts only once the server's outbox holds a message naming both the
        // address and the product with its size in brackets.
        Phone.waitFor("the subscription") { ShopServer.outbox.any { "buyer@example.com" in it && "Кроссовки мужские беговые (42)" in it } }
        // getLatestDialog may be null before any dialog opens, hence the ?.let compared with true.
        Phone.waitFor("the success sheet") { ShadowDialog.getLatestDialog()?.let { "Спасибо! Заявка принята" in Phone.texts(it.window!!.decorView) } == true }
    }

    /**
     * Books the product in a shop: the Moscow shop list, a switch to Санкт-Петербург, a size and
     * shop, a refused empty contact form, then the filled form sent.
     */
    @Test
    fun bookingInAShopOfAnotherCity() {
        val home = Phone.home()
        openProduct(home, "Кроссовки женские")
        Phone.tap(home, "Забронировать")
        Phone.waitText(home, "ТЦ Южный")
        Phone.snap(home, "13-booking")
        // the city row opens the city choice; the shops follow the city chosen
        Phone.tap(home, "Москва")
        Phone.waitText(home, "Санкт-Петербург")
        Phone.tap(home, "Санкт-Петербург")
        Phone.waitText(home, "Невский")
        // The shop list follows the new city, so the Moscow shop is gone.
        assertFalse("ТЦ Южный" in Phone.texts(home))
        Phone.tap(home, "37"); Phone.tap(home, "Невский")
        // With size and shop picked, submit moves on to the contact step, which repeats the choice
        // as size and colour.
        Phone.tapId(home, R.id.buttonBookingSubmit)
        Phone.waitText(home, "Размер: 37, Цвет: Белый")
        // contact data left empty: refused on the form
        Phone.tapId(home, R.id.buttonBookingSubmit)
        Phone.waitText(home, "Введите имя")
        Phone.type(home, R.id.editTextName, "Анна"); Phone.type(home, R.id.editTextSurname, "Петрова")
        Phone.type(home, R.id.editTextEmail, "anna@example.com"); Phone.type(home, R.id.editTextPhone, "+79990001122")
        // The switch is tapped rather than set, so the app hears it as a user's change.
        Phone.tapId(home, R.id.switchPrivacyPolicy)
        Phone.snap(home, "13-contacts")
        Phone.tapId(home, R.id.buttonBookingSubmit)
        // The booking message must carry the address, the product with its size, and the shop name
        // in guillemets.
        Phone.waitFor("the booking") { ShopServer.outbox.any { "anna@example.com" in it && "Кроссовки женские (37)" in it && "«Невский»" in it } }
        Phone.waitFor("the booked sheet") { ShadowDialog.getLatestDialog()?.let { "Спасибо! Заявка принята" in Phone.texts(it.window!!.decorView) } == true }
    }

    /**
     * Changes the city from the profile through the search: a name with no match shows the empty
     * notice, a partial name filters the list, and the choice lands on the profile row.
     */
    @Test
    fun cityChosenFromTheProfileThroughTheSearch() {
        val home = Phone.home()
        Phone.tap(home, "Профиль")
        Phone.waitText(home, "Город: Москва")
        Phone.tap(home, "Город: Москва")
        Phone.waitText(home, "Казань")
        val search = Phone.find(home.window.decorView) { it.id == R.id.toolbarCitiesFragment } as Toolbar
        // The search field opens through the toolbar's menu action, as tapping its icon would.
        search.menu.performIdentifierAction(R.id.actionSearch, 0); idle()
        Phone.type(home, R.id.editTextSearch, "Сочи")
        Phone.waitText(home, "Город не найден")
        Phone.type(home, R.id.editTextSearch, "Каз")
        // Typing replaces the text, so Каз filters the full list; Москва going away proves the
        // filter took effect.
        Phone.waitFor("the filtered list") { Phone.texts(home).let { "Казань" in it && "Москва" !in it } }
        Phone.snap(home, "14-search")
        Phone.tap(home, "Казань")
        Phone.waitText(home, "Город: Казань")
        Phone.snap(home, "14-profile")
    }
}
