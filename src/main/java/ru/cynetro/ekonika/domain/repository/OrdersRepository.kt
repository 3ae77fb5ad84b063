/*
 * Declares suspending order calls: a paged order list, one order's details, and two calls taking
 * the same PostOrderRequest. Of those two, postOrder yields a CheckoutResponse and preCheckout a
 * PreCheckoutResponse.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.entity.OrderResult

interface OrdersRepository {
    /**
     * limit and offset page through the orders, so the caller tracks its own position.
     */
    suspend fun getOrderList(limit: Int, offset: Int): OrderResult
    suspend fun getOrderDetails(orderId: String): OrderDetails
    suspend fun postOrder(postOrderRequest: PostOrderRequest): CheckoutResponse
    suspend fun preCheckout(postOrderRequest: PostOrderRequest): PreCheckoutResponse
}
