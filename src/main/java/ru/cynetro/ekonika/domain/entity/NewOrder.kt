/*
 * Groups a new order's delivery, payment and user data; three of its fields are nullable.
 */
package ru.cynetro.ekonika.domain.entity

data class NewOrder(
    val address: Address?,
    val deliveryServiceId: String?,
    val deliveryType: String,
    val paymentId: String,
    val pickPointId: String?,
    val userInfo: UserInfo
)
