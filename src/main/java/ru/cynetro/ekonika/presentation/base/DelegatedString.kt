/*
 * Holds text either as a plain string or as a string resource id, resolved only when getString is
 * given Resources. Both variants are Parcelable, each with its own CREATOR, so values can travel
 * in Bundles and keep their variant.
 */
package ru.cynetro.ekonika.presentation.base

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

sealed class DelegatedString : Parcelable {

    class FromPlain(val plain: String) : DelegatedString() {

        /**
         * A null string read from the parcel becomes an empty string.
         */
        constructor(parcel: Parcel) : this(parcel.readString() ?: "")

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(plain)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FromPlain> {
            override fun createFromParcel(parcel: Parcel): FromPlain = FromPlain(parcel)

            override fun newArray(size: Int): Array<FromPlain?> = arrayOfNulls(size)
        }
    }

    class FromResource(val stringResId: Int) : DelegatedString() {

        /**
         * Restores the id exactly as written; it is not checked against resources until getString.
         */
        constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(stringResId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FromResource> {
            override fun createFromParcel(parcel: Parcel): FromResource = FromResource(parcel)

            override fun newArray(size: Int): Array<FromResource?> = arrayOfNulls(size)
        }
    }

    fun getString(res: Resources): String {
        // Any instance that is not FromResource is FromPlain, since the sealed class has only
        // these two subclasses.
        return if (isFromResource()) {
            res.getString((this as FromResource).stringResId)
        } else {
            (this as FromPlain).plain
        }
    }

    private fun isFromPlain(): Boolean = this !is FromResource

    private fun isFromResource(): Boolean = this is FromResource

    companion object {
        fun empty() = plain("")

        /**
         * Null input becomes an empty FromPlain, the same value that empty() returns.
         */
        fun plain(plain: String?): DelegatedString {
            return FromPlain(plain ?: "")
        }

        fun res(stringResId: Int): DelegatedString {
            return FromResource(stringResId)
        }
    }
}
