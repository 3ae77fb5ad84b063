/*
 * Holds a user's SMS and email notification flags and writes them to a Parcel as two ints.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Notifications(
    val sms: Boolean,
    val email: Boolean
) : Parcelable {
    /**
     * Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel writes. The sms
     * flag comes first.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (sms) 1 else 0)
        parcel.writeInt(if (email) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Notifications> {
            override fun createFromParcel(parcel: Parcel): Notifications {
                return Notifications(parcel)
            }

            override fun newArray(size: Int): Array<Notifications?> {
                return arrayOfNulls(size)
            }
        }
    }
}
