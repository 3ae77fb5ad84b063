/*
 * Holds a profile edit form with personal data, address fields and two notification switches, and
 * converts it to and from an Android Parcel. writeToParcel writes the ten strings and then the two
 * flags, and CREATOR reads them back in the same order. Adding or reordering a field means
 * changing both sides together.
 */
package ru.cynetro.ekonika.presentation.profile.edit

import android.os.Parcel
import android.os.Parcelable

data class EditProfileForm(
    val name: String,
    val surname: String,
    val email: String,
    val phone: String,
    val birthday: String,
    val city: String,
    val street: String,
    val house: String,
    val apartment: String,
    val zip: String,
    val isSmsNotificationsOn: Boolean,
    val isEmailNotificationsOn: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
        parcel.writeString(this.surname)
        parcel.writeString(this.email)
        parcel.writeString(this.phone)
        parcel.writeString(this.birthday)
        parcel.writeString(this.city)
        parcel.writeString(this.street)
        parcel.writeString(this.house)
        parcel.writeString(this.apartment)
        parcel.writeString(this.zip)
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // int as true.
        parcel.writeInt(if (this.isSmsNotificationsOn) 1 else 0)
        parcel.writeInt(if (this.isEmailNotificationsOn) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<EditProfileForm> {
        /**
         * Each readString result is asserted non-null with !!, so a null string at any position
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): EditProfileForm {
            return EditProfileForm(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { it ->
                    it != 0
                },
                parcel.readInt().let { it ->
                    it != 0
                },
            )
        }

        /**
         * Slots start as null for the framework to fill.
         */
        override fun newArray(size: Int): Array<EditProfileForm?> {
            return arrayOfNulls(size)
        }
    }
}
