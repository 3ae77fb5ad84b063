/*
 * Converts an order-details network response, whose fields may all be null, into the OrderDetails
 * domain entity in a single expression. Each missing string, number or flag gets a default of
 * empty string, 0.0, 0 or false, and missing lists become empty lists. Absent nested objects still
 * yield a DeliveryService, PaymentType, Size or Kind built entirely from defaults. Products with
 * their kinds and sizes, and payment types, are mapped inline by the same rules, while the product
 * price is copied across as received.
 */
package ru.cynetro.ekonika.data.remote.response.orders

import ru.cynetro.ekonika.domain.entity.DeliveryPrice
import ru.cynetro.ekonika.domain.entity.DeliveryService
import ru.cynetro.ekonika.domain.entity.Kind
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.entity.Product
import ru.cynetro.ekonika.domain.entity.Size

fun GetOrderDetailsResponse.toOrderDetails(): OrderDetails {
    return OrderDetails(
        address = this.address.orEmpty(),
        amount = this.amount?.toDouble() ?: 0.0,
        availableActions = this.availableActions.orEmpty().filterNotNull(),
        availablePaymentTypes = this.availablePaymentTypes?.map {
            PaymentType(
                id = it.id.orEmpty(),
                title = it.title.orEmpty(),
                isOnline = it.is_online ?: false
            )
        }.orEmpty(),
        date = this.date.orEmpty(),
        deliveryService = DeliveryService(
            deliveryInterval = this.deliveryService?.deliveryInterval.orEmpty(),
            deliveryPrice = DeliveryPrice(
                price = this.deliveryService?.deliveryPrice?.price ?: 0.0,
                type = this.deliveryService?.deliveryPrice?.type.orEmpty()
            ),
            description = this.deliveryService?.description.orEmpty(),
            id = this.deliveryService?.id.orEmpty(),
            title = this.deliveryService?.title.orEmpty()
        ),
        id = this.id.orEmpty(),
        paymentType = PaymentType(
            id = this.paymentType?.id.orEmpty(),
            title = this.paymentType?.title.orEmpty(),
            isOnline = this.paymentType?.is_online ?: false
        ),
        products = this.products?.filterNotNull()?.map {
            Product(
                basePrice = it.basePrice ?: 0.0,
                color = it.color.orEmpty(),
                discountPrice = it.discountPrice ?: 0.0,
                fixedPrice = it.fixedPrice ?: 0.0,
                id = it.productId.orEmpty(),
                isAvailable = it.isAvailable ?: false,
                isFavorite = it.isFavorite ?: false,
                kind = Kind(
                    images = it.kind?.images.orEmpty(),
                    isAvailable = it.kind?.isAvailable ?: false,
                    productKind = it.kind?.productKind.orEmpty(),
                    sizes = it.kind?.sizes?.map { s ->
                        Size(
                            isAvailable = s.isAvailable ?: false,
                            sizeId = s.sizeId.orEmpty(),
                            title = s.title.orEmpty()
                        )
                    }.orEmpty()
                ),
                preview = it.preview.orEmpty(),
                size = Size(
                    isAvailable = it.size?.isAvailable ?: false,
                    sizeId = it.size?.sizeId.orEmpty(),
                    title = it.size?.title.orEmpty()
                ),
                title = it.title.orEmpty(),
                vendorCode = it.vendorCode.orEmpty(),
                price = it.price
            )
        }.orEmpty(),
        productsCount = this.productsCount ?: 0,
        status = this.status.orEmpty()
    )
}
