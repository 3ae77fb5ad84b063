/*
 * Immutable product value that can be passed through Android Parcels; price defaults to 0.0 when
 * not given.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, so Kind and Size must be
 * types it can write.
 */
@Parcelize
data class Product(
    val basePrice: Double,
    val color: String,
    val discountPrice: Double,
    val fixedPrice: Double,
    val id: String,
    val isAvailable: Boolean,
    val isFavorite: Boolean,
    val kind: Kind,
    val preview: String?,
    val size: Size,
    val title: String,
    val vendorCode: String,
    val price: Double = 0.0
) : Parcelable
