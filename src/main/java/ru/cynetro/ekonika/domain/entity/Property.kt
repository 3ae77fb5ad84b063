/*
 * Holds a title/value pair and passes it through a Parcel, writing title then value and reading
 * them back in that order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Property(
    val title: String,
    val value: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Property> = object : Parcelable.Creator<Property> {
            // Both fields are non-null, so a null string at either position fails with
            // NullPointerException through !!.
            override fun createFromParcel(source: Parcel): Property = Property(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<Property?> = arrayOfNulls(size)
        }
    }
}
