/*
 * Converts the nullable card info Gson models into domain entities, replacing each null with zero,
 * false, an empty string or an empty list. Mapping cascades down: response to items, items to
 * products, products to properties.
 */
package ru.cynetro.ekonika.data.remote.response.card

import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.domain.entity.CardInfoProduct
import ru.cynetro.ekonika.domain.entity.CardInfoProductProperty

/**
 * A missing total becomes 0 and a missing items list an empty list.
 */
fun GetCardInfoResponse.toEntity() = CardInfo(
    total = total ?: 0,
    items = (items ?: emptyList()).map { it.toEntity() }
)

fun GetCardInfoResponseItem.toEntity() = CardInfoItem(
    id = id ?: "",
    date = date ?: "",
    productsCount = productsCount ?: 0,
    amount = amount ?: 0.0,
    items = (items ?: emptyList()).map { it.toEntity() }
)

fun GetCardInfoResponseProduct.toEntity() = CardInfoProduct(
    id = id ?: "",
    preview = preview ?: "",
    title = title ?: "",
    isFavorite = isFavorite ?: false,
    basePrice = basePrice ?: 0.0,
    discountPrice = discountPrice ?: 0.0,
    fixedPrice = fixedPrice ?: 0.0,
    properties = (properties ?: emptyList()).map { it.toEntity() }
)

fun GetCardInfoResponseProductProperty.toEntity() = CardInfoProductProperty(
    title = title ?: "",
    value = value ?: ""
)
