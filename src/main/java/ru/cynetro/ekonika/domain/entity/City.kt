/*
 * City is Parcelable: writeToParcel writes id and then name, and the Parcel constructor reads them
 * back in that same order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class City(val id: String, val name: String) : Parcelable {
    /**
     * Swapping the read order would mix up id and name, and !! throws if either string comes back
     * null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel) = City(parcel)

        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
    }
}
