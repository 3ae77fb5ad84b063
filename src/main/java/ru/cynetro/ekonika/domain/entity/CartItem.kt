/*
 * Holds one shopping-cart entry with its prices, availability flags and property list, and lets it
 * travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in
 * the same fixed order, and nothing in the parcel marks where a field begins. The properties are
 * written as a count followed by each CartItemProperty's own fields. isVisible and isCheck are
 * mutable and are parceled as well.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class CartItem(
    val id: String,
    val productId: String,
    val preview: String,
    val title: String,
    val isAvailable: Boolean,
    val isFavorite: Boolean,
    val basePrice: Double,
    val discountPrice: Double,
    val fixedPrice: Double,
    val properties: List<CartItemProperty>,
    var isVisible: Boolean = false,
    var isCheck: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CartItem> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them; swapping two reads on
         * either side would shift every later value.
         */
        override fun createFromParcel(parcel: Parcel): CartItem = parcel.run {
            CartItem(
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0,
                readInt() != 0,
                readDouble(),
                readDouble(),
                readDouble(),
                List(readInt()) {
                    CartItemProperty.createFromParcel(parcel)
                },
                readInt() != 0,
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel, {
        writeString(id)
        writeString(productId)
        writeString(preview)
        writeString(title)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        writeInt(if (isAvailable) 1 else 0)
        writeInt(if (isFavorite) 1 else 0)
        writeDouble(basePrice)
        writeDouble(discountPrice)
        writeDouble(fixedPrice)
        writeInt(properties.size)
        properties.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeInt(if (isVisible) 1 else 0)
        writeInt(if (isCheck) 1 else 0)
    })

    override fun describeContents(): Int {
        return 0
    }
}
