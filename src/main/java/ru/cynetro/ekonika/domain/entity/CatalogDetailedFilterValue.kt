/*
 * Represents one option of a catalog filter whose text and checked state can change in place. It
 * parcels its four fields in a fixed order: id, text, checked, available. The enclosing
 * CatalogDetailedFilter writes and reads them inline with no header, so both sides must keep that
 * order.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CatalogDetailedFilterValue(
    val id: String,
    var text: String,
    var isChecked: Boolean,
    val isAvailable: Boolean
): Parcelable {

    companion object CREATOR : Parcelable.Creator<CatalogDetailedFilterValue> {
        override fun createFromParcel(parcel: Parcel): CatalogDetailedFilterValue = parcel.run {
            CatalogDetailedFilterValue(
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CatalogDetailedFilterValue?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel, {
        writeString(id)
        writeString(text)
        // Flags are written as 1 or 0, and reading treats any non-zero int as true.
        writeInt(if (isChecked) 1 else 0)
        writeInt(if (isAvailable) 1 else 0)
    })

    override fun describeContents(): Int {
        return 0
    }

}
