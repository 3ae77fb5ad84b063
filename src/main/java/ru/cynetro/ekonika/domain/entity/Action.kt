/*
 * Holds a named action with an optional start date, end date and price, and derives
 * isCurrentAction from which of them are missing.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Action(
    val name: String,
    val dateBegin: Date?,
    val dateEnd: Date?,
    val price: String?
) : Parcelable {
    val isCurrentAction: Boolean

    init {
        // True when any of the three is null, so a null price gives true even if both dates are
        // set. Being outside the constructor, it is left out of equals, copy and the parcel, and
        // is recomputed on each construction.
        isCurrentAction = dateBegin == null || dateEnd == null || price == null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel) =
                Action(
                    parcel.readString()!!,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readString()
                )


            override fun newArray(size: Int) = arrayOfNulls<Action>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeSerializable(dateBegin)
        dest.writeSerializable(dateEnd)
        dest.writeString(price)
    }
}
