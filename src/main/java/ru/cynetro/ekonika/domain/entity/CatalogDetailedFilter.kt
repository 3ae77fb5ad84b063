/*
 * Describes one catalog filter as a type, a title and its selectable values, and carries them
 * across a Parcel. The values are written as a count followed by each value's own fields. The
 * reader then builds a list of exactly that size by calling
 * CatalogDetailedFilterValue.createFromParcel once per element.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CatalogDetailedFilter(
    val type: String,
    val title: String,
    val values: List<CatalogDetailedFilterValue>
): Parcelable {

    companion object CREATOR : Parcelable.Creator<CatalogDetailedFilter> {

        override fun createFromParcel(parcel: Parcel): CatalogDetailedFilter = parcel.run {
            CatalogDetailedFilter(
                readString(),
                readString(),
                List(readInt()) {
                    CatalogDetailedFilterValue.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CatalogDetailedFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel, {
        writeString(type)
        writeString(title)
        writeInt(values.size)
        values.forEach {
            it.writeToParcel(parcel, flags)
        }
    })

    override fun describeContents(): Int {
        return 0
    }

}
