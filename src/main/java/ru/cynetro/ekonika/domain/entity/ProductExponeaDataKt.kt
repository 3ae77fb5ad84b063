/*
 * Converts an Exponea CustomerRecommendation into ProductExponeaData, returning null when the
 * receiver itself is null.
 */
@file:JvmName("ProductExponeaDataKt")

package ru.cynetro.ekonika.domain.entity

import com.exponea.sdk.models.CustomerRecommendation

fun CustomerRecommendation?.toProductExponeaData(): ProductExponeaData? =
    if (this == null) null
    else {
        // Each value is stringified. removeSurrounding strips wrapping quotes, so "\"Boot\""
        // becomes Boot. A price string that isn't numeric gives null rather than throwing.
        ProductExponeaData(
            data["itemid"].toString(),
            data["image"].toString().removeSurrounding("\""),
            data["original_price"].toString().toDoubleOrNull(),
            data["price"].toString().toDoubleOrNull(),
            data["title"].toString().removeSurrounding("\""),
            data["articul"].toString().removeSurrounding("\""),
        )
    }
