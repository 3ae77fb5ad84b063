/*
 * Converts a product list response into ProductItem domain objects, filling missing fields with
 * empty strings, 0.0 or false.
 */
package ru.cynetro.ekonika.data.remote.response.products

import ru.cynetro.ekonika.domain.entity.ProductItem

/**
 * A null list yields an empty list rather than null, and the total is not carried over.
 */
fun GetProductsResponse.toItemList(): List<ProductItem> {
    return list?.map { it.toItem() } ?: emptyList()
}

/**
 * Prices are converted to Double, with absent ones becoming 0.0. action is always null here.
 */
fun GetProductsResponseProduct.toItem(): ProductItem {
    return ProductItem(
        basePrice = basePrice?.toDouble() ?: 0.0,
        discountPrice = discountPrice?.toDouble() ?: 0.0,
        fixedPrice = fixedPrice?.toDouble() ?: 0.0,
        id = id.orEmpty(),
        image = image.orEmpty(),
        padColor = padColor.orEmpty(),
        title = title.orEmpty(),
        vendorCode = vendorCode.orEmpty(),
        action = null,
        isFavorite = isFavorite ?: false
    )
}
