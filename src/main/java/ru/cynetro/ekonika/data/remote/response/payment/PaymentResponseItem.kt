/*
 * Gson model of one payment option; is_online's field name is its JSON key.
 */
package ru.cynetro.ekonika.data.remote.response.payment

data class PaymentResponseItem(
    val id: String?,
    val title: String?,
    val `is_online`: Boolean?
)
