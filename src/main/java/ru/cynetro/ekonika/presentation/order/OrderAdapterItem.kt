/*
 * Row models for the order list: a header holding the order, and product rows pairing the order
 * with one product.
 */
package ru.cynetro.ekonika.presentation.order

import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.entity.Product

sealed class OrderAdapterItem {
    data class Header(val order: OrderDetails) : OrderAdapterItem()
    data class OrderProduct(val order: OrderDetails, val product: Product) : OrderAdapterItem()
}
