/*
 * Turns detailed catalog filters into a list of two price strings, min then max.
 */
@file:JvmName("FilterUtilsKt")

package ru.cynetro.ekonika.utils

import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter

private const val FILTER_TYPE_PRICE = "price"

private const val FILTER_TYPE_PRICE_MIN = "min"

/**
 * Any price value whose id isn't "min" sets max, and later filters overwrite earlier ones. With no
 * price filter, the result is ["0", "1000000"].
 */
fun List<CatalogDetailedFilter>.toMinMax(): List<String> {
    var min = "0"
    var max = "1000000"
    forEach { filter ->
        if (filter.type == FILTER_TYPE_PRICE) {
            filter.values.forEach { filterValue ->
                if (filterValue.id == FILTER_TYPE_PRICE_MIN)
                    min = filterValue.text
                else
                    max = filterValue.text
            }
        }
    }
    return listOf(min, max)
}
