/*
 * Describes an offer with its EAN, id, availability, quantity and title, and passes it through a
 * Parcel.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Offer(
    val ean: String,
    val id: String,
    val isAvailable: Boolean,
    val quantity: Int,
    val title: String
) : Parcelable {
    /**
     * Reads in writeToParcel's order: two strings, the availability flag as an int where non-zero
     * means true, the quantity, then the title. A null string throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ean)
        parcel.writeString(id)
        // The flag is stored as 1 or 0 because it goes through the parcel as an int.
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(quantity)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer {
                return Offer(parcel)
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
