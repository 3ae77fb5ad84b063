/*
 * Holds a user profile and makes it Parcelable, with three nested Parcelable objects.
 * writeToParcel writes every field in declaration order. createFromParcel reads them back in that
 * same order, so the two lists must always change together.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Profile(
    val birthday: String,
    val email: String,
    val loyaltyCard: LoyaltyCard,
    val name: String,
    val notifications: Notifications,
    val surname: String,
    val phone: String,
    val address: Address
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(birthday)
        writeString(email)
        // Nested objects are written inline into the same parcel, not wrapped, so each nested
        // CREATOR must read back exactly what its writeToParcel wrote.
        loyaltyCard.writeToParcel(dest, flags)
        writeString(name)
        notifications.writeToParcel(dest, flags)
        writeString(surname)
        writeString(phone)
        address.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = object : Parcelable.Creator<Profile> {
            // Every string is read with !!, so a null at any string position throws
            // NullPointerException instead of building a Profile.
            override fun createFromParcel(source: Parcel): Profile = Profile(
                source.readString()!!,
                source.readString()!!,
                LoyaltyCard.CREATOR.createFromParcel(source),
                source.readString()!!,
                Notifications.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                Address.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }
}
