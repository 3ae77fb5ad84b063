/*
 * Full order record, adding actions, payment options, delivery service and products to the summary
 * fields.
 */
package ru.cynetro.ekonika.domain.entity

data class OrderDetails(
    val address: String,
    val amount: Double,
    val availableActions: List<String>,
    val availablePaymentTypes: List<PaymentType>,
    val date: String,
    val deliveryService: DeliveryService,
    val id: String,
    val paymentType: PaymentType,
    val products: List<Product>,
    val productsCount: Int,
    val status: String,
)
