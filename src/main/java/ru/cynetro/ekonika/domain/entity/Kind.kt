/*
 * Product kind with optional images, availability, kind string and sizes; nullable Boolean and
 * list fields are preceded in the Parcel by an int presence flag so the constructor knows whether
 * to read on.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Kind(
	val images: List<String>?,
	val isAvailable: Boolean?,
	val productKind: String?,
	val sizes: List<Size>?
) : Parcelable {
	constructor (parcel: Parcel) : this(
		parcel.createStringArrayList(),
		parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
		parcel.readString(),
		// presence flag, then count, then the sizes themselves
		if (parcel.readInt() != 0) List(parcel.readInt()) { parcel.readParcelable<Size>(Size::class.java.classLoader)!! } else null
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(images)
		// 0 marks null; for example false is written as 1 then 0, and null as a lone 0.
		parcel.writeInt(isAvailable.let { if (it == null) 0 else 1 })
		isAvailable?.let { isAvailable -> parcel.writeInt(if (isAvailable) 1 else 0) }
		parcel.writeString(productKind)
		if (sizes == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(sizes.size)
			for (size in sizes) {
				// writeParcelable stores the class name, which is why the reader passes Size's
				// classloader.
				parcel.writeParcelable(size, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Kind> {

		override fun createFromParcel(parcel: Parcel): Kind {
			return Kind(parcel)
		}

		override fun newArray(size: Int): Array<Kind?> = arrayOfNulls(size)
	}
}
