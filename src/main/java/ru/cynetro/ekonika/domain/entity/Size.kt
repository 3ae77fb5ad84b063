/*
 * Holds a size entry that can be sent as a Parcelable; every field is nullable, so callers must
 * handle missing values.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Size(
    val isAvailable: Boolean?,
    val sizeId: String?,
    val title: String?
) : Parcelable
