/*
 * Holds one title/value pair of a cart item and parcels it as two strings, title first. CartItem's
 * parceling calls these methods directly for each element of its property list.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CartItemProperty(
    val title: String,
    val value: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CartItemProperty> {
        override fun createFromParcel(parcel: Parcel): CartItemProperty = parcel.run {
            CartItemProperty(
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<CartItemProperty?> = arrayOfNulls(size)
    }

    /**
     * The order must match the reads in createFromParcel, because the enclosing CartItem writes
     * these strings inline with no separator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel, {
        writeString(title)
        writeString(value)
    })

    override fun describeContents(): Int {
        return 0
    }

}
