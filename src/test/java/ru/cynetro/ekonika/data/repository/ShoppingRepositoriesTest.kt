/*
 * Exercises the cart, promo codes, delivery, payment and order placement through their
 * repositories, with the cart repository also writing to a CartStorage and to the cart count in
 * preferences. The order flow depends on sequence: the user signs in and fills the cart, delivery
 * and payment ids are picked, and only then can an order be priced and placed, which empties the
 * cart.
 */
package ru.cynetro.ekonika.data.repository

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.request.order.UserInfoItem

/** Cart with promo codes, then delivery, payment, checkout and orders. */
class ShoppingRepositoriesTest : ShopServerTest() {

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty
     * storage.
     */
    private val storage = CartStorage()
    private val cart by lazy { CartRepositoryImpl(api, storage, preferences) }

    @Test
    fun cartByOfferWithPromoCodes() {
        // A guest session is opened before the cart is touched.
        call { auth.authAsGuest() }
        call { cart.addItemToCart("p5-1") }
        assertEquals(2, call { cart.addItemToCart("p8-2") }.items.size)
        // The cart count in preferences follows the cart: two items here, zero after cleaning.
        assertEquals(2, preferences.cartCount)
        fails(400) { cart.applyPromo("NOSUCHCODE") }
        val promo = call { cart.applyPromo("WINTER10") }
        assertEquals("WINTER10", promo.promoCode?.text)
        // WINTER10 takes 10% off both items: (5590 + 7990) * 0.9 = 12222.
        assertEquals((5590 + 7990) * 0.9, promo.finalAmount.toDouble(), 0.001)
        // An empty code removes the applied promo.
        assertNull(call { cart.applyPromo("") }.promoCode?.text)
        assertEquals(listOf("p8-2"), call { cart.deleteItemFromCart("p5-1") }.items.map { it.id })
        // Deleting an item also updates the stored cart.
        assertEquals(1, storage.cart?.items?.size)
        call { cart.cleanCart() }
        assertEquals(0, call { cart.getCart() }.items.size)
        assertEquals(0, preferences.cartCount)
    }

    @Test
    fun deliveryCheckoutAndOrders() {
        logIn()
        call { cart.addItemToCart("p1-1") }
        val delivery = DeliveryRepositoryImpl(api)
        assertEquals(listOf("d1", "d2", "d3", "d4"), call { delivery.getDeliveryTypes("125009", "Анна", "Петрова", "test@example.com", "+79990001122") }.map { it.id })
        assertEquals(2, call { delivery.getDeliveryPoints("Москва") }.size)
        assertEquals(listOf("pay1", "pay2"), call { PaymentRepositoryImpl(api).getAvailablePayments("d2") }.map { it.id })

        val orders = OrdersRepositoryImpl(api)
        // Delivery d2 and shop s1, with no payment id yet, so this request can be priced but not
        // placed.
        val request = PostOrderRequest(UserInfoItem("test@example.com", "Анна", "+79990001122", "Петрова"), "d2", null, null, null, "s1")
        // Pre-checkout lists the card discount for the signed-in user.
        assertEquals(listOf("Скидка по карте"), call { orders.preCheckout(request) }.list?.map { it.title })
        fails(400) { orders.postOrder(request) }
        val placed = call { orders.postOrder(request.copy(paymentId = "pay1")) }
        // Payment pay1 yields no payment URL, and placing the order empties the cart.
        assertNull(placed.paymentUrl)
        assertEquals(0, call { cart.getCart() }.items.size)

        val list = call { orders.getOrderList(10, 0) }
        assertEquals(listOf(placed.orderId), list.items.map { it.id })
        val details = call { orders.getOrderDetails(placed.orderId!!) }
        // The order's address is that of shop s1.
        assertEquals("Москва, ул. Тверская, 10", details.address)
        assertEquals("pay1", details.paymentType.id)
        assertEquals(listOf("p1"), details.products.map { it.id })
    }
}
