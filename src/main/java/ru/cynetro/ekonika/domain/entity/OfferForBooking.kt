/*
 * Offer id with its shops and an optional size, null by default.
 */
package ru.cynetro.ekonika.domain.entity

data class OfferForBooking(
    val id: String,
    val shops: List<Shop>,
    val size: String? = null,
)
