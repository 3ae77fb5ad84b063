/*
 * Derives CardInfoProduct values: biPrice comes from calculateBiPrice, and color, vendor code and
 * size are looked up in the product's properties by fixed titles.
 */
@file:JvmName("CardInfoKt")

package ru.cynetro.ekonika.domain.entity

val CardInfoProduct.biPrice: BiPrice
    get() = calculateBiPrice(basePrice, fixedPrice, discountPrice)

val CardInfoProduct.color: String?
    get() = findPropertyValue(COLOR_TITLE)

val CardInfoProduct.vendorCode: String?
    get() = findPropertyValue(VENDOR_CODE_TITLE)

val CardInfoProduct.size: String?
    get() = findPropertyValue(SIZE_TITLE)

// first property with the given title whose value is not the "common" placeholder
private fun CardInfoProduct.findPropertyValue(propertyTitle: String): String? = properties
    .find {
        // Both checks ignore case, so a title written in lowercase still matches; a match whose
        // value equals VALUE_COMMON is skipped and the search moves on, and no match yields null.
        it.title.compareTo(propertyTitle, ignoreCase = true) == 0 &&
            it.value.compareTo(VALUE_COMMON, ignoreCase = true) != 0
    }
    ?.value

private const val COLOR_TITLE = "Цвет"
private const val SIZE_TITLE = "Размер"
private const val VENDOR_CODE_TITLE = "Артикул"
private const val VALUE_COMMON = "Единый"
