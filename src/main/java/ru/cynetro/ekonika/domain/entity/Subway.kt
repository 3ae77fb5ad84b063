/*
 * @Parcelize generates the Parcel code so a color and title pair can pass between Android
 * components.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subway (
    val color: String,
    val title: String
) : Parcelable
