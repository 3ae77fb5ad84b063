/*
 * Models a cart with an optional promo code, amounts, items and optional discount figures, and
 * makes it Parcelable by hand. writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in that same order, so both sides must change together. Each nullable object and the
 * discount list is preceded by an int flag: 1 when present, 0 when null.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Cart(
    val promoCode: PromoCode?,
    val originalAmount: Number,
    val finalAmount: Number,
    val items: List<CartItem>,
    val discount: Number? = null,
    val cardDiscount: Number? = null,
    val promoDiscount: Number? = null,
    private val _discounts: List<Discount>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Cart> {
            override fun createFromParcel(parcel: Parcel): Cart {
                return Cart(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        PromoCode.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readSerializable() as Number,
                    parcel.readSerializable() as Number,
                    List(parcel.readInt()) { _ ->
                        CartItem.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readSerializable() as Number?,
                    parcel.readSerializable() as Number?,
                    parcel.readSerializable() as Number?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        List(parcel.readInt()) { _ ->
                            Discount.CREATOR.createFromParcel(parcel)
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Cart>(size)
        }

        /**
         * A zero-amount cart with no promo code, items or discounts.
         */
        val EMPTY = Cart(null, 0, 0, emptyList())
    }

    /**
     * Returns an empty list when no discount list was given, so callers never get null.
     */
    val discounts: List<Discount>
        get() = _discounts ?: emptyList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (promoCode != null) {
            parcel.writeInt(1)
            promoCode.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        // Each Number must be a Serializable subtype, or the cast throws.
        parcel.writeSerializable(originalAmount as Serializable)
        parcel.writeSerializable(finalAmount as Serializable)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeSerializable(discount as Serializable?)
        parcel.writeSerializable(cardDiscount as Serializable?)
        parcel.writeSerializable(promoDiscount as Serializable?)
        // Writes flag 1, then the size, then each Discount, or just flag 0, so an empty list stays
        // distinct from null when read back.
        if (_discounts != null) {
            parcel.writeInt(1)
            parcel.writeInt(_discounts.size)
            _discounts.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0
}
