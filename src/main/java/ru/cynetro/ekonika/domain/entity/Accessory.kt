/*
 * Holds an accessory's prices, text fields and a mutable favorite flag, and sends it between
 * Android components as a Parcel. writeToParcel and CREATOR must keep the same order, three
 * doubles, five strings, then an int, because Parcel values carry no names.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Accessory(
    val basePrice: Double,
    val discountPrice: Double,
    val fixedPrice: Double,
    val id: String,
    val image: String,
    val padColor: String,
    val title: String,
    val vendorCode: String,
    var isFavorite: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Accessory> {
            // Reads fields in the same order writeToParcel writes them, and each string is
            // asserted non-null, so a null string throws here.
            override fun createFromParcel(parcel: Parcel) =
                Accessory(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<Accessory>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(basePrice)
        dest.writeDouble(discountPrice)
        dest.writeDouble(fixedPrice)
        dest.writeString(id)
        dest.writeString(image)
        dest.writeString(padColor)
        dest.writeString(title)
        dest.writeString(vendorCode)
        // The flag is stored as 1 or 0, and any nonzero int reads back as true.
        dest.writeInt(if (isFavorite) 1 else 0)
    }
}
