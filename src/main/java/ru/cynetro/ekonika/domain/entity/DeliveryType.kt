/*
 * Delivery option like DeliveryService, but with every field required non-null.
 */
package ru.cynetro.ekonika.domain.entity

data class DeliveryType(
    val deliveryInterval: String,
    val deliveryPrice: DeliveryPrice,
    val description: String,
    val id: String,
    val title: String
)
