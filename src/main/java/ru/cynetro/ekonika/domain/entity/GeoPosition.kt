/*
 * Latitude and longitude pair that travels in a Parcel, written and read back as two doubles in
 * that order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class GeoPosition(val latitude: Double, val longitude: Double) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static field Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<GeoPosition> {
        override fun createFromParcel(parcel: Parcel): GeoPosition {
            return GeoPosition(parcel)
        }

        override fun newArray(size: Int): Array<GeoPosition?> {
            return arrayOfNulls(size)
        }
    }
}
