/*
 * Holds customer, address, delivery and payment fields, all nullable and null by default, and
 * turns them into order request objects. getPostOrderRequest builds the full request from
 * getUserInfoItem and getAddressItem and takes the delivery and payment ids from the chosen types.
 * getFullAddress separately joins the non-blank address parts into one line.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.data.remote.request.order.AddressItem
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.request.order.UserInfoItem

data class CheckoutData(
    val name: String? = null,
    val surname: String? = null,
    val email: String? = null,
    val phone: String? = null,

    val city: String? = null,
    val street: String? = null,
    val house: String? = null,
    val flat: String? = null,
    val index: String? = null,
    val comment: String? = null,

    val deliveryType: DeliveryType? = null,
    val pickupCity: String? = null,
    val shop: Shop? = null,
    val postmatCity: String? = null,
    val deliveryPoint: DeliveryPoint? = null,

    val paymentType: PaymentType? = null
) {
    /**
     * Appends index, city, street, house and flat in that order, skipping null or blank parts and
     * adding ", " only after text already written; e.g. a null index, city "A" and house "5" give
     * "A, 5".
     */
    fun getFullAddress(): String {
        var address = if (index.isNullOrBlank()) "" else index
        if (city.isNullOrBlank().not()) {
            if (address.isNotBlank()) address += ", "
            address += city
        }
        if (street.isNullOrBlank().not()) {
            if (address.isNotBlank()) address += ", "
            address += street
        }
        if (house.isNullOrBlank().not()) {
            if (address.isNotBlank()) address += ", "
            address += house
        }
        if (flat.isNullOrBlank().not()) {
            if (address.isNotBlank()) address += ", "
            address += flat
        }
        // With every part null or blank this returns an empty string.
        return address.trim()
    }

    fun getUserInfoItem(): UserInfoItem = UserInfoItem(
        email = email,
        name = name,
        phone = phone,
        surname = surname
    )

    /**
     * Postamat delivery uses postmatCity and pickup uses pickupCity, each falling back to city
     * when null; any other or null delivery type uses city.
     */
    fun getAddressItem(): AddressItem = AddressItem(
        city = if (deliveryType?.isPostamat() == true) {
            postmatCity ?: city
        } else if (deliveryType?.isPickup() == true) {
            pickupCity ?: city
        } else {
            city
        },
        comment = comment,
        flat = flat,
        house = house,
        index = index,
        street = street
    )

    /**
     * postamatId is sent only for postamat delivery and pickupStoreId only for pickup. Otherwise
     * both are null, even if a point or shop is still set.
     */
    fun getPostOrderRequest(): PostOrderRequest = PostOrderRequest(
        userInfo = getUserInfoItem(),
        deliveryId = deliveryType?.id,
        address = getAddressItem(),
        paymentId = paymentType?.id,
        postamatId = deliveryPoint?.pickPointId.takeIf { deliveryType?.isPostamat() == true },
        pickupStoreId = shop?.storeId.takeIf { deliveryType?.isPickup() == true }
    )

}
