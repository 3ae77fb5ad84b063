/*
 * Packs the cart snapshot and price breakdown handed to checkout into a Parcel, so it can travel
 * inside a fragment arguments Bundle. writeToParcel and createFromParcel must handle the fields in
 * the same order and with matching types.
 */
package ru.cynetro.ekonika.presentation.checkout

import android.os.Parcel
import android.os.Parcelable
import ru.cynetro.ekonika.domain.entity.Cart

data class CartPayload(
    val cart: Cart? = null,
    val discountCardCredentials: String? = null,
    val deliveryPrice: Number? = null,
    val discountCardDiscount: Number? = null,
    val discount: Number? = null,
    val promoDiscount: Number? = null,
    val productsPrice: Number,
    val productsCount: Int,
    val total: Number
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Cart
            if (cart == null) {
                // A 0 or 1 flag comes before the cart so the reader knows whether cart data
                // follows; a null cart takes up only this one int.
                writeInt(0)
            } else {
                writeInt(1)
                cart.writeToParcel(this, flags)
            }

            writeString(discountCardCredentials)
            // Number values go through Java serialization, which keeps their runtime class, such
            // as Int or Double, when they are read back.
            writeSerializable(deliveryPrice)
            writeSerializable(discountCardDiscount)
            writeSerializable(discount)
            writeSerializable(promoDiscount)
            writeSerializable(productsPrice)
            writeInt(productsCount)
            writeSerializable(total)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartPayload> {
        override fun createFromParcel(parcel: Parcel): CartPayload {
            return parcel.run {
                CartPayload(
                    // Cart
                    cart = if (readInt() == 0) null else Cart.CREATOR.createFromParcel(parcel),
                    discountCardCredentials = readString(),
                    deliveryPrice = readSerializable() as Number?,
                    discountCardDiscount = readSerializable() as Number?,
                    discount = readSerializable() as Number?,
                    promoDiscount = readSerializable() as Number?,
                    productsPrice = readSerializable() as Number,
                    productsCount = readInt(),
                    total = readSerializable() as Number
                )
            }
        }

        override fun newArray(size: Int): Array<CartPayload?> {
            return arrayOfNulls(size)
        }
    }
}
