/*
 * Converts the bookable offers response into domain offers.
 */
package ru.cynetro.ekonika.data.remote.response.products

import ru.cynetro.ekonika.data.remote.response.cities.toShopList
import ru.cynetro.ekonika.domain.entity.OfferForBooking

fun GetAvailableOffersForBookingResponse.toEntity(): List<OfferForBooking> {
    // A null list gives an empty result; a null id becomes an empty string and null stores an
    // empty list, while size stays nullable.
    return list.orEmpty().map {
        OfferForBooking(
            it.offerId.orEmpty(),
            it.stores.orEmpty().toShopList(),
            it.size
        )
    }
}
