/*
 * Price of one delivery option together with its type label.
 */
package ru.cynetro.ekonika.domain.entity

data class DeliveryPrice(
    val price: Double,
    val type: String
)
