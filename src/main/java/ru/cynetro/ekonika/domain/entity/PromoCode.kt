/*
 * Carries a promo code's text and discount through a Parcel, writing them as two strings in the
 * same order they are read.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PromoCode(
    val text: String?,
    val discount: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(discount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoCode> = object : Parcelable.Creator<PromoCode> {
            // readString returns null when null was written, so both nullable fields round-trip
            // unchanged with no empty-string substitution.
            override fun createFromParcel(source: Parcel): PromoCode = PromoCode(
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<PromoCode?> = arrayOfNulls(size)
        }
    }
}
