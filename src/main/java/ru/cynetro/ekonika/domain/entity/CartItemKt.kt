/*
 * Derives a cart item's color, vendor code and size by searching its property list for a matching
 * title, and each getter rescans the list on every access.
 */
package ru.cynetro.ekonika.domain.entity

private const val COLOR_TITLE = "Цвет"
private const val VALUE_COMMON = "Единый"

private const val VENDOR_CODE_TITLE = "Артикул"

private const val SIZE_TITLE = "Размер"

// Finds the first property with the given title, skipping the "common" placeholder value
private fun CartItem.findPropertyValue(title: String): String? {
    // Both comparisons ignore case. The result is null for an empty list, for no matching title,
    // or when every matching property holds the placeholder value.
    val property = properties.firstOrNull { property ->
        property.title.compareTo(title, ignoreCase = true) == 0 &&
            property.value.compareTo(VALUE_COMMON, ignoreCase = true) != 0
    }
    return property?.value
}

val CartItem.color: String?
    get() = findPropertyValue(COLOR_TITLE)

val CartItem.vendorCode: String?
    get() = findPropertyValue(VENDOR_CODE_TITLE)

val CartItem.size: String?
    get() = findPropertyValue(SIZE_TITLE)
