/*
 * Holds a card's loyalty level: the level key, the next level key, the amount spent so far and the
 * current level's maximum. It can be passed through an Android Parcel, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class LevelInfo(
    val currentLevelMax: Double,
    val currentSpentValue: Double,
    val level: String,
    val nextLevel: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string in the parcel
     * makes the !! throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(currentLevelMax)
        parcel.writeDouble(currentSpentValue)
        parcel.writeString(level)
        parcel.writeString(nextLevel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelInfo> {
            override fun createFromParcel(parcel: Parcel): LevelInfo {
                return LevelInfo(parcel)
            }

            override fun newArray(size: Int): Array<LevelInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
