/*
 * Image URL paired with the ImageView scale type to show it with, parcelled as the URL followed by
 * the scale type's enum name.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

data class Image(
    val url: String,
    val scaleType: ImageView.ScaleType
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        ImageView.ScaleType.valueOf(parcel.readString()!!)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
            writeString(scaleType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                return Image(parcel)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Shared instance; as a data class it equals any Image built from the same URL and scale
         * type.
         */
        val EMPTY = Image("", ImageView.ScaleType.MATRIX)
    }
}
