/*
 * Holds the ten text values typed on the checkout screen and writes them to a Parcel as strings in
 * declaration order; createFromParcel reads them back in that same order.
 */
package ru.cynetro.ekonika.presentation.checkout

import android.os.Parcel
import android.os.Parcelable

data class CheckoutForm(
    val name: String,
    val surname: String,
    val email: String,
    val phone: String,
    val city: String,
    val street: String,
    val house: String,
    val apartment: String,
    val zip: String,
    val addressComment: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(name)
        writeString(surname)
        writeString(email)
        writeString(phone)
        writeString(city)
        writeString(street)
        writeString(house)
        writeString(apartment)
        writeString(zip)
        writeString(addressComment)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CheckoutForm> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            CheckoutForm(
                name = readString()!!,
                surname = readString()!!,
                email = readString()!!,
                phone = readString()!!,
                city = readString()!!,
                street = readString()!!,
                house = readString()!!,
                apartment = readString()!!,
                zip = readString()!!,
                addressComment = readString()!!
            )
        }

        /**
         * Returns a typed array of nulls for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<CheckoutForm?>(size)
    }
}
