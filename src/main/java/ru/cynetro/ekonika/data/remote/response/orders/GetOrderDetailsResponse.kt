/*
 * Order details as returned by the server, covering the address, amount, status, products,
 * delivery service, and the payment types and actions offered.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so keys absent from the JSON are left null by Gson.
 */
data class GetOrderDetailsResponse(
    val address: String?,
    val amount: Number?,
    @SerializedName("available_actions")
    val availableActions: List<String?>?,
    @SerializedName("available_payment_types")
    val availablePaymentTypes: List<PaymentTypeItem>?,
    val date: String?,
    @SerializedName("delivery_service")
    val deliveryService: DeliveryServiceItem?,
    val id: String?,
    @SerializedName("payment_type")
    val paymentType: PaymentTypeItem?,
    val products: List<ProductItem?>?,
    @SerializedName("products_count")
    val productsCount: Int?,
    val status: String?
)
