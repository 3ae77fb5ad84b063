/*
 * Maps the order list response to an OrderResult, with a missing total becoming 0 and a missing
 * item list becoming empty.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import ru.cynetro.ekonika.domain.entity.Order
import ru.cynetro.ekonika.domain.entity.OrderResult

fun GetOrderListResponse.toOrderResult(): OrderResult {
    return OrderResult(
        total = this.total ?: 0,
        items = this.items?.map {
            Order(
                address = it.address.orEmpty(),
                amount = it.amount?.toDouble() ?: 0.0,
                date = it.date.orEmpty(),
                id = it.id.orEmpty(),
                productsCount = it.productsCount ?: 0,
                status = it.status.orEmpty(),
            )
        }.orEmpty()
    )
}
