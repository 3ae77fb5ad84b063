/*
 * Describes a navigation target: its redirect type and action, confirmation and login data, an
 * Exponea transition type, and order or stock ids. writeToParcel stores enums as ordinals and
 * strings in constructor order. The Parcel constructor reads them back in that same order. The
 * companion doubles as the Parcelable creator and a factory for push redirects.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcel
import android.os.Parcelable

import ru.cynetro.ekonika.exponea.ExponeaTransitionType

data class Redirect(
    val type: RedirectType,
    val action: RedirectActionType,
    val confirmUserId: String = "",
    val confirmCode: String = "",
    val userCheckWord: String = "",
    val login: String = "",
    val code: String = "",
    val transitionType: ExponeaTransitionType = ExponeaTransitionType.DEFAULT_TYPE,
    val orderId: String = "",
    val stockId: String = ""
) : Parcelable {

    /**
     * Prints all ten fields in declaration order inside braces.
     */
    override fun toString(): String {
        return "{" +
                "type = $type, " +
                "action = $action, " +
                "confirmUserId = $confirmUserId, " +
                "confirmCode = $confirmCode, " +
                "userCheckWord = $userCheckWord, " +
                "login = $login, " +
                "code = $code, " +
                "transitionType = $transitionType, " +
                "orderId = $orderId, " +
                "stockId = $stockId" +
                "}"
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<Redirect> {
        /**
         * Builds a TRANSITION/TRANSITION redirect and maps null ids to "". For example,
         * createPushRedirect(t) yields orderId "" and stockId "".
         */
        fun createPushRedirect(
            transitionType: ExponeaTransitionType,
            orderId: String? = null,
            stockId: String? = null
        ) =
            Redirect(
                type = RedirectType.TRANSITION,
                action = RedirectActionType.TRANSITION,
                transitionType = transitionType,
                orderId = orderId ?: "",
                stockId = stockId ?: ""
            )

        override fun createFromParcel(parcel: Parcel): Redirect = Redirect(parcel)

        override fun newArray(size: Int): Array<Redirect?> = arrayOfNulls(size)
    }

    /**
     * Each enum is rebuilt by indexing values() with the stored ordinal, so reordering enum
     * constants changes how stored data is read. A null string becomes "".
     */
    constructor(source: Parcel) : this(
        RedirectType.values()[source.readInt()],
        RedirectActionType.values()[source.readInt()],
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        ExponeaTransitionType.values()[source.readInt()],
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type.ordinal)
        writeInt(action.ordinal)
        writeString(confirmUserId)
        writeString(confirmCode)
        writeString(userCheckWord)
        writeString(login)
        writeString(code)
        writeInt(transitionType.ordinal)
        writeString(orderId)
        writeString(stockId)
    }

    override fun describeContents(): Int = 0
}
