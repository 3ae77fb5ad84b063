/*
 * Implements the order repository contract by forwarding each call to the injected API service and
 * taking the result field of its response. Order list and order details results are mapped to
 * domain entities, while both checkout calls return their response objects unchanged.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.order.GetOrderDetailsRequest
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.data.remote.response.orders.toOrderDetails
import ru.cynetro.ekonika.data.remote.response.orders.toOrderResult
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.domain.repository.OrdersRepository

class OrdersRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : OrdersRepository {

    override suspend fun getOrderList(limit: Int, offset: Int): OrderResult {
        return apiService.getOrderList(limit, offset).result.toOrderResult()
    }

    override suspend fun getOrderDetails(orderId: String): OrderDetails {
        // The bare order id is wrapped in a GetOrderDetailsRequest body before the call is made.
        return apiService.getOrderDetails(GetOrderDetailsRequest(orderId)).result.toOrderDetails()
    }

    override suspend fun preCheckout(
        postOrderRequest: PostOrderRequest
    ): PreCheckoutResponse {
        // preCheckout and postOrder take the same PostOrderRequest; this one returns the
        // PreCheckoutResponse without mapping it to a domain type.
        return apiService.preCheckout(postOrderRequest).result
    }

    override suspend fun postOrder(
        postOrderRequest: PostOrderRequest
    ): CheckoutResponse {
        return apiService.postOrder(postOrderRequest).result
    }
}
