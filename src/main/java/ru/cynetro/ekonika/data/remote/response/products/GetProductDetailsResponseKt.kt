/*
 * Maps the nullable fields of a product-details response onto the ProductDetails domain entity and
 * its nested accessories, offers, properties and variants. Missing strings become empty, missing
 * numbers become 0 or 0.0, and missing lists become empty lists, so callers get defaults instead
 * of nulls for these. A few fields, such as slugCode and isPresale, are passed through as they
 * are. The optional action is converted by toAction, which drops it when it has no name.
 */
package ru.cynetro.ekonika.data.remote.response.products

import ru.cynetro.ekonika.domain.entity.Accessory
import ru.cynetro.ekonika.domain.entity.Action
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.ProductVariant
import ru.cynetro.ekonika.domain.entity.Property
import ru.cynetro.ekonika.extensions.parseDateOrNull

/**
 * isAvailable and isFavorite, here and in offers, use == true, so a null flag reads as false.
 */
fun GetProductDetailsResponse.toProductDetails(): ProductDetails {
    return ProductDetails(
        accessories = accessories?.map {
            Accessory(
                basePrice = it.basePrice ?: 0.0,
                discountPrice = it.discountPrice ?: 0.0,
                fixedPrice = it.fixedPrice ?: 0.0,
                id = it.id.orEmpty(),
                image = it.image.orEmpty(),
                padColor = it.padColor.orEmpty(),
                title = it.title.orEmpty(),
                vendorCode = it.vendorCode.orEmpty()
            )
        } ?: emptyList(),
        annotation = annotation.orEmpty(),
        basePrice = basePrice ?: 0.0,
        discountPrice = discountPrice ?: 0.0,
        fixedPrice = fixedPrice ?: 0.0,
        id = id.orEmpty(),
        isAvailable = isAvailable == true,
        isFavorite = isFavorite == true,
        offers = offers?.map {
            Offer(
                ean = it.ean.orEmpty(),
                id = it.id.orEmpty(),
                isAvailable = it.isAvailable == true,
                quantity = it.quantity ?: 0,
                title = it.title.orEmpty()
            )
        } ?: emptyList(),
        properties = properties?.map {
            Property(
                title = it.title.orEmpty(),
                value = it.value.orEmpty()
            )
        } ?: emptyList(),
        sizesLink = sizesLink.orEmpty(),
        title = title.orEmpty(),
        color = color.orEmpty(),
        variants = colors?.map {
            // The response's colors list becomes variants, one ProductVariant per color entry.
            ProductVariant(
                id = it.id.orEmpty(),
                color = it.color.orEmpty(),
                preview = it.preview.orEmpty()
            )
        } ?: emptyList(),
        previews = previews.orEmpty(),
        promoImages = promoImages.orEmpty(),
        cardDiscount = cardDiscount?.toDouble() ?: 0.0,
        vendorCode = vendorCode.orEmpty(),
        isBookingAvailable = isBookingAvailable.orEmpty(),
        slugCode = slugCode,
        isPresale = isPresale,
        action = action?.toAction()
    )
}

fun ActionItem.toAction(): Action? {
    // A missing name makes the whole action null even when dates or price are present; each date
    // goes through parseDateOrNull, and a missing date stays null.
    val name = name ?: return null
    return Action(
        name = name,
        dateBegin = dateBegin?.parseDateOrNull(),
        dateEnd = dateEnd?.parseDateOrNull(),
        price = price
    )
}
