/*
 * Holds an address as a City and five strings, and parcels it with the City written inline first
 * and the strings after it in constructor order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val city: City,
    val comment: String,
    val flat: String,
    val house: String,
    val index: String,
    val street: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // City is read by its own CREATOR with no null marker, so it must be read first,
            // matching writeToParcel. Any missing string then throws on the non-null assertion.
            override fun createFromParcel(parcel: Parcel) =
                Address(
                    City.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )


            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        city.writeToParcel(dest, flags)
        dest.writeString(comment)
        dest.writeString(flat)
        dest.writeString(house)
        dest.writeString(index)
        dest.writeString(street)
    }
}
