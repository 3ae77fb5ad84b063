/*
 * Gives a product variant (id, color, preview) a hand-written Parcelable form so it can be passed
 * through Android parcels.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ProductVariant(
    val id: String,
    val color: String,
    val preview: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The fields are written in the same order that createFromParcel reads them back, so the
        // two orders must change together.
        parcel.writeString(id)
        parcel.writeString(color)
        parcel.writeString(preview)
    }

    override fun describeContents(): Int {
        // Zero means no special contents, such as file descriptors, are flagged.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductVariant> {
        override fun createFromParcel(parcel: Parcel): ProductVariant {
            // The non-null assertions throw if any string is read back as null.
            return ProductVariant(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductVariant?> {
            return arrayOfNulls(size)
        }
    }
}
