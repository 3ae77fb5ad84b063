/*
 * Holds a product's full detail record and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order: lists go as a size
 * followed by the items, booleans as 0/1 ints, and action sits behind a presence flag. getImages
 * merges promo images and previews into one list, each tagged with a scale type, while preview
 * exposes the first preview URL. The CREATOR companion rebuilds instances through the secondary
 * constructor.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

/**
 * previews and promoImages are private, so callers reach them only through getImages and preview.
 */
data class ProductDetails(
    val accessories: List<Accessory>,
    val annotation: String,
    val basePrice: Double,
    val discountPrice: Double,
    val fixedPrice: Double,
    val id: String,
    val isAvailable: Boolean,
    val isFavorite: Boolean,
    val offers: List<Offer>,
    val properties: List<Property>,
    val sizesLink: String,
    val title: String,
    val color: String,
    val variants: List<ProductVariant>,
    private val previews: List<String>,
    private val promoImages: List<String>,
    val cardDiscount: Double,
    val vendorCode: String,
    val isBookingAvailable: String,
    val slugCode: String,
    val isPresale: Boolean,
    val action: Action?
) : Parcelable {

        // Lists are stored as a size followed by the items; booleans as ints; action with a presence flag
        constructor(parcel: Parcel) : this(
                List(parcel.readInt()) { Accessory.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                List(parcel.readInt()) { Offer.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { Property.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                List(parcel.readInt()) { ProductVariant.CREATOR.createFromParcel(parcel) },
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel)
        ) {
        }

        /**
         * Promo images come first with CENTER_CROP, then previews with FIT_CENTER; for example, 2
         * promo images and 3 previews give 5 entries, with the promos at indices 0 and 1. Two
         * empty lists give an empty result.
         */
        fun getImages(): List<Image> {
                return mutableListOf<Image>().apply {
                        promoImages.forEach {
                                add(Image(it, ImageView.ScaleType.CENTER_CROP))
                        }
                        previews.forEach {
                                add(Image(it, ImageView.ScaleType.FIT_CENTER))
                        }
                }
        }

        /**
         * This is null when previews is empty, so callers must handle a missing image.
         */
        val preview: String?
                get() = previews.firstOrNull()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Every write must match the read order in the Parcel constructor, because Parcel
                // carries no field names and any shift would misread every later value.
                parcel.writeInt(accessories.size)
                accessories.forEach { it.writeToParcel(parcel, flags) }
                parcel.writeString(annotation)
                parcel.writeDouble(basePrice)
                parcel.writeDouble(discountPrice)
                parcel.writeDouble(fixedPrice)
                parcel.writeString(id)
                parcel.writeInt(if (isAvailable) 1 else 0)
                parcel.writeInt(if (isFavorite) 1 else 0)
                parcel.writeInt(offers.size)
                offers.forEach { it.writeToParcel(parcel, flags) }
                parcel.writeInt(properties.size)
                properties.forEach { it.writeToParcel(parcel, flags) }
                parcel.writeString(sizesLink)
                parcel.writeString(title)
                parcel.writeString(color)
                parcel.writeInt(variants.size)
                variants.forEach { it.writeToParcel(parcel, flags) }
                // writeStringList pairs with createStringArrayList in the constructor, which
                // restores the size and items.
                parcel.writeStringList(previews)
                parcel.writeStringList(promoImages)
                parcel.writeDouble(cardDiscount)
                parcel.writeString(vendorCode)
                parcel.writeString(isBookingAvailable)
                parcel.writeString(slugCode)
                parcel.writeInt(if (isPresale) 1 else 0)
                // The flag lets the constructor read Action only when one was written; 0 maps back
                // to null.
                if (action == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        action.writeToParcel(parcel, flags)
                }
        }

        /**
         * Zero reports that no special contents such as file descriptors are included.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Naming the companion CREATOR emits the static CREATOR field that Android's Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<ProductDetails> {
                override fun createFromParcel(parcel: Parcel): ProductDetails {
                        return ProductDetails(parcel)
                }

                /**
                 * Android calls this to allocate typed arrays, for example when unparceling arrays
                 * of this class.
                 */
                override fun newArray(size: Int): Array<ProductDetails?> {
                        return arrayOfNulls(size)
                }
        }

}
