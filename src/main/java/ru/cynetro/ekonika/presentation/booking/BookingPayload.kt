/*
 * Offers loaded for booking, tagged with the id and name of the city they were requested for.
 */
package ru.cynetro.ekonika.presentation.booking

import ru.cynetro.ekonika.domain.entity.OfferForBooking

data class BookingPayload(
    val cityId: String,
    val cityName: String,
    val offersForBooking: List<OfferForBooking>
)
