/*
 * Pairs a loyalty card number with its level data and makes the pair parcelable by writing
 * LevelInfo's own parcel fields after the number.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyCard(val number: String, val levelInfo: LevelInfo) : Parcelable {
    /**
     * Delegates to LevelInfo.CREATOR so the nested fields are read right after the number,
     * mirroring writeToParcel. Changing either order breaks unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        LevelInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        levelInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyCard> {
            override fun createFromParcel(parcel: Parcel): LoyaltyCard {
                return LoyaltyCard(parcel)
            }

            override fun newArray(size: Int): Array<LoyaltyCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
