/*
 * Feedback topic with an id and title, listed in dialogs through DialogListItem and passed as a
 * Parcelable; the Parcel constructor reads id then title, the order writeToParcel writes them.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable
import ru.cynetro.ekonika.presentation.base.DialogListItem

data class FeedbackTheme(
    val id: String,
    val title: String
) : DialogListItem, Parcelable {

    /**
     * The !! assertions throw if either string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override val itemTitle get() = title

    override val itemId get() = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(title)
        }
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackTheme> = object : Parcelable.Creator<FeedbackTheme> {
            override fun createFromParcel(parcel: Parcel): FeedbackTheme {
                return FeedbackTheme(parcel)
            }

            override fun newArray(size: Int): Array<FeedbackTheme?> {
                return arrayOfNulls(size)
            }
        }
    }
}
