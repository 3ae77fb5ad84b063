/*
 * Gson wrapper: payment options are read from the JSON key "list".
 */
package ru.cynetro.ekonika.data.remote.response.payment

data class GetAvaliablePaymentsResponse(
    val list: List<PaymentResponseItem>
)
