/*
 * Parcelable pairing of free-form hours and days strings, with Parcel serialization generated by
 * @Parcelize.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkingHour(
    val hours: String,
    val days: String
) : Parcelable
