/*
 * Delivery option whose text fields may be null but whose price may not.
 */
package ru.cynetro.ekonika.domain.entity

data class DeliveryService(
    val deliveryInterval: String?,
    val deliveryPrice: DeliveryPrice,
    val description: String?,
    val id: String?,
    val title: String?
)
