/*
 * Discount parsed by Gson from the JSON keys title, offer_id, discount and percent, all nullable,
 * and passed between Android components as a Parcelable; writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel is read back in sequence.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Discount(
    @SerializedName("title") val title: String?,
    @SerializedName("offer_id") val offerId: String?,
    @SerializedName("discount") val discount: Number?,
    @SerializedName("percent") val percent: Number?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Number?,
        parcel.readSerializable() as Number?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(offerId)
            // Number is Serializable in Java, so the cast holds; a null is written as null and
            // read back as null.
            writeSerializable(discount as Serializable?)
            writeSerializable(percent as Serializable?)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            return Discount(parcel)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
