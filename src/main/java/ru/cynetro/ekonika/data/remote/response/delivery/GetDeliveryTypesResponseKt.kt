/*
 * Converts a delivery types response, which may be null, into domain DeliveryType values. Every
 * missing string becomes an empty string and a missing price amount becomes 0.0. A null response
 * or a null list gives an empty list.
 */
@file:JvmName("GetDeliveryTypesResponseKt")

package ru.cynetro.ekonika.data.remote.response.delivery

import ru.cynetro.ekonika.domain.entity.DeliveryPrice
import ru.cynetro.ekonika.domain.entity.DeliveryType

fun GetDeliveryTypesResponse?.toDeliveryTypes() = this?.list?.map { deliveryTypeItem ->
    DeliveryType(
        deliveryInterval = deliveryTypeItem.deliveryInterval ?: "",
        deliveryPrice = DeliveryPrice(
            price = deliveryTypeItem.deliveryPrice?.price ?: 0.0,
            type = deliveryTypeItem.deliveryPrice?.type ?: ""
        ),
        description = deliveryTypeItem.description ?: "",
        id = deliveryTypeItem.id ?: "",
        title = deliveryTypeItem.title ?: ""
    )
} ?: emptyList()
