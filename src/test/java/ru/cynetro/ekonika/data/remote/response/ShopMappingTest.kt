/*
 * Checks how profile, order, delivery point, cart and product detail JSON maps to domain entities,
 * plus the two-price calculation and the getters over cart item properties. Each test feeds Gson a
 * JSON literal whose fields are missing, null or of an unexpected kind, calls the mapping
 * extension and asserts what lands in each field. Together they pin down the fallbacks the mappers
 * apply: empty strings, zeros, false, dropped null entries, and null where a part cannot be built.
 */
package ru.cynetro.ekonika.data.remote.response

import android.widget.ImageView.ScaleType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.data.remote.response.delivery.GetDeliveryPointsResponse
import ru.cynetro.ekonika.data.remote.response.delivery.toDeliveryPointList
import ru.cynetro.ekonika.data.remote.response.orders.GetOrderDetailsResponse
import ru.cynetro.ekonika.data.remote.response.orders.toOrderDetails
import ru.cynetro.ekonika.data.remote.response.products.GetProductDetailsResponse
import ru.cynetro.ekonika.data.remote.response.products.toProductDetails
import ru.cynetro.ekonika.data.remote.response.user.GetProfileResponse
import ru.cynetro.ekonika.data.remote.response.user.toProfile
import ru.cynetro.ekonika.domain.entity.BiPrice
import ru.cynetro.ekonika.domain.entity.CartItemProperty
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.GeoPosition
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.domain.entity.PromoCode
import ru.cynetro.ekonika.domain.entity.Subway
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.domain.entity.color
import ru.cynetro.ekonika.domain.entity.size
import ru.cynetro.ekonika.domain.entity.vendorCode
import ru.cynetro.ekonika.extensions.parseDate

class ShopMappingTest {

    private val gson = Gson()
    /**
     * Single quotes become double quotes so the JSON fits in raw strings, which means values
     * cannot contain apostrophes.
     */
    private inline fun <reified T> parse(json: String): T = gson.fromJson(json.replace('\'', '"'), T::class.java)

    @Test
    fun profileParsesLevelAmountsAndDefaultsMissingParts() {
        // Level amounts arrive as strings: '1500.50' parses to 1500.5, while 'много' is not a
        // number and gives 0.0.
        val profile = parse<GetProfileResponse>("""{'name': 'Анна', 'loyalty_card': {'number': '123',
            'level_info': {'current_level_max': '1500.50', 'current_spent_value': 'много', 'level': '_vip'}},
            'address': {'street': 'Арбат'}}""").toProfile()
        assertEquals("Анна", profile.name)
        assertEquals("123", profile.loyaltyCard.number)
        assertEquals(1500.5, profile.loyaltyCard.levelInfo.currentLevelMax, 0.0)
        assertEquals(0.0, profile.loyaltyCard.levelInfo.currentSpentValue, 0.0)
        // The missing next level, notifications, city and email fall back to an empty string,
        // false, City("", "") and an empty string.
        assertEquals("", profile.loyaltyCard.levelInfo.nextLevel)
        assertEquals(false, profile.notifications.sms || profile.notifications.email)
        assertEquals("Арбат", profile.address.street)
        assertEquals(City("", ""), profile.address.city)
        assertEquals("", profile.email)
    }

    @Test
    fun orderDetailsDropNullEntriesAndDefaultMissingParts() {
        // Order JSON with nulls inside lists, an integer amount and no delivery service.
        val order = parse<GetOrderDetailsResponse>("""{'id': '42', 'amount': 1234, 'products_count': 2,
            'available_actions': ['pay', null], 'payment_type': {'id': 'card', 'is_online': true},
            'available_payment_types': [{'id': 'cash'}],
            'products': [null, {'id': 'line', 'product_id': 'p1', 'base_price': 500.5, 'isAvailable': true,
                'kind': {'product_kind': 'shoes', 'sizes': [{'size_id': '38', 'isAvailable': true}]}}]}""").toOrderDetails()
        assertEquals(1234.0, order.amount, 0.0)
        // The null action and the null product entry are dropped rather than mapped.
        assertEquals(listOf("pay"), order.availableActions)
        assertEquals(true, order.paymentType.isOnline)
        // A payment type without is_online counts as not online.
        assertEquals(false, order.availablePaymentTypes.single().isOnline)
        // The missing delivery service becomes one with id "" and price 0.0.
        assertEquals("", order.deliveryService.id)
        assertEquals(0.0, order.deliveryService.deliveryPrice.price, 0.0)
        val product = order.products.single()
        // The product's id comes from product_id, not from its own 'id' of 'line'.
        assertEquals("p1", product.id)
        assertEquals(500.5, product.basePrice, 0.0)
        assertEquals(0.0, product.price, 0.0)
        // Availability is read from the camel-case key isAvailable, both for the product and for
        // its sizes.
        assertEquals(true, product.isAvailable)
        assertEquals("shoes", product.kind.productKind)
        assertEquals(listOf("38" to true), product.kind.sizes!!.map { it.sizeId to it.isAvailable })
        assertEquals("", product.size.sizeId)
    }

    @Test
    fun deliveryPointsJitterLocationsAndDefaultPriceAndSubway() {
        // A null list maps to an empty list.
        assertTrue(parse<GetDeliveryPointsResponse>("{'list': null}").toDeliveryPointList().isEmpty())
        val (located, bare) = parse<GetDeliveryPointsResponse>("""{'list': [
            {'pick_point_id': 'a', 'price': 250.0, 'location': {'latitude': 55.75, 'longitude': 37.62},
             'subway': ['Арбатская', null]},
            {'pick_point_id': 'b'}]}""").toDeliveryPointList()
        assertEquals(250.0, located.price, 0.0)
        // Each subway name becomes a Subway with an empty id, and the null entry becomes one with
        // empty id and name.
        assertEquals(listOf(Subway("", "Арбатская"), Subway("", "")), located.subway)
        // The coordinates stay within 0.0001 of those sent, but the next check shows they are not
        // the exact pair.
        assertEquals(55.75, located.location!!.latitude, 0.0001)
        assertEquals(37.62, located.location!!.longitude, 0.0001)
        assertNotEquals(GeoPosition(55.75, 37.62), located.location)
        assertEquals(0.0, bare.price, 0.0)
        // A point with no location gets 0.0, 0.0 rather than null, and its missing price is 0.0.
        assertEquals(GeoPosition(0.0, 0.0), bare.location)
        assertTrue(bare.subway.isEmpty())
    }

    @Test
    fun cartKeepsNullDiscountsAndItemPropertiesGiveColourSizeAndCode() {
        // Cart JSON with no promo code or totals, and four properties: two colour titles differing
        // in case, a size and a vendor code with no value.
        val cart = parse<GetCartResponse>("""{'card_discount': 150, 'items': [{'id': 'i1', 'base_price': 2000,
            'fixed_price': 1500.5, 'properties': [{'title': 'цвет', 'value': 'единый'}, {'title': 'Цвет', 'value': 'Красный'},
            {'title': 'Размер', 'value': '38'}, {'title': 'Артикул'}]}]}""").map()
        // A missing promo code becomes PromoCode(null, null) and missing totals 0, but the
        // discount and promo discount stay null rather than 0.
        assertEquals(PromoCode(null, null), cart.promoCode)
        assertEquals(0, cart.originalAmount.toInt())
        assertEquals(0, cart.finalAmount.toInt())
        assertNull(cart.discount)
        assertNull(cart.promoDiscount)
        assertEquals(150, cart.cardDiscount!!.toInt())
        val item = cart.items.single()
        // The missing discount price defaults to 0.0 while the base and fixed prices pass through.
        assertEquals(listOf(2000.0, 0.0, 1500.5), listOf(item.basePrice, item.discountPrice, item.fixedPrice))
        assertEquals(CartItemProperty("Артикул", ""), item.properties.last())
        // With both 'цвет' and 'Цвет' present the colour is 'Красный'; the vendor code is empty
        // because 'Артикул' has no value.
        assertEquals("Красный", item.color)
        assertEquals("38", item.size)
        assertEquals("", item.vendorCode)
        // Without properties the colour is null, not an empty string.
        assertNull(item.copy(properties = emptyList()).color)
    }

    @Test
    fun biPricePrefersFixedThenDiscountAndShowsOldOnlyWhenReduced() {
        // BiPrice holds the current price, then the old one. The second argument wins when
        // non-zero: 2000, 1500, 1000 gives 1500 over 2000; with it at 0 the third, 1000, is
        // current; with both 0 the base is current and the old price is 0.0.
        assertEquals(BiPrice(1500.0, 2000.0), calculateBiPrice(2000.0, 1500.0, 1000.0))
        assertEquals(BiPrice(1000.0, 2000.0), calculateBiPrice(2000.0, 0.0, 1000.0))
        assertEquals(BiPrice(2000.0, 0.0), calculateBiPrice(2000.0, 0.0, 0.0))
    }

    @Test
    fun productDetailsDefaultsMissingFieldsAndOrdersImages() {
        // Product JSON with a null favourite flag, an offer without quantity and an action whose
        // end date is not a date.
        val details = parse<GetProductDetailsResponse>("""{'id': 'p1', 'slug_code': 'boots-1', 'is_presale': true,
            'card_discount': 5, 'is_favorite': null, 'previews': ['prev'], 'promo_images': ['promo'],
            'offers': [{'id': 'o1', 'is_available': true}], 'colors': [{'id': 'p2', 'color': 'Синий'}],
            'action': {'name': 'Sale', 'date_begin': '2021-03-05T10:00:00+0300', 'date_end': 'soon'}}""").toProductDetails()
        assertEquals("p1", details.id)
        assertEquals("boots-1", details.slugCode)
        assertEquals(true, details.isPresale)
        assertEquals(5.0, details.cardDiscount, 0.0)
        // The null is_favorite and the missing availability both map to false.
        assertEquals(false, details.isFavorite || details.isAvailable)
        assertEquals(0.0, details.basePrice, 0.0)
        // isBookingAvailable is a string field and defaults to empty.
        assertEquals("", details.isBookingAvailable)
        assertEquals(listOf(true to 0), details.offers.map { it.isAvailable to it.quantity })
        assertEquals("Синий", details.variants.single().color)
        // Promo images come first with CENTER_CROP, then previews with FIT_CENTER.
        assertEquals(listOf(Image("promo", ScaleType.CENTER_CROP), Image("prev", ScaleType.FIT_CENTER)), details.getImages())
        assertEquals("prev", details.preview)
        // The begin date goes through parseDate, while 'soon' cannot be parsed and leaves the end
        // date null.
        assertEquals("2021-03-05T10:00:00+0300".parseDate(), details.action!!.dateBegin)
        assertNull(details.action!!.dateEnd)
        // An action with a price but no name maps to null.
        assertNull(parse<GetProductDetailsResponse>("{'slug_code': 's', 'action': {'price': '1'}}").toProductDetails().action)
    }
}
