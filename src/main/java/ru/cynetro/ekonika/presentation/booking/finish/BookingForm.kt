/*
 * Immutable snapshot of the booking inputs: the chosen product, offer, shop and city, plus the
 * contact fields and privacy consent that get validated.
 */
package ru.cynetro.ekonika.presentation.booking.finish

import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.Shop

data class BookingForm(
    val product: ProductDetails,
    val offer: Offer,
    val shop: Shop,
    val cityId: String,
    val name: String,
    val surname: String,
    val email: String,
    val phone: String,
    val isPrivacyPolicyAccepted: Boolean
)
