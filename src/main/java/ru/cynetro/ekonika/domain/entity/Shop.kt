/*
 * Holds a store record that can be sent as a Parcelable, with Gson reading working_hours into
 * workingHours. renderWorkingHours builds one text line from the hours. Equality uses only
 * storeId, title and address, so phones, hours, location and subway never affect equals or
 * hashCode.
 */
package ru.cynetro.ekonika.domain.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Shop(
    val storeId: String,
    val title: String,
    val address: String,
    val phones: Array<String>,
    @SerializedName("working_hours")
    val workingHours: List<WorkingHour>,
    val location: GeoPosition,
    val subway: Subway
) : Parcelable {

    /**
     * Each entry becomes "days: hours", and the entries are joined by a comma and a space; an
     * empty list gives an empty string.
     */
    fun renderWorkingHours(): String {
        return workingHours.joinToString(", ") { "${it.days}: ${it.hours}" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Shop

        if (storeId != other.storeId) return false
        if (title != other.title) return false
        if (address != other.address) return false

        return true
    }

    /**
     * Combines the same three fields as equals with the factor 31, so shops that are equal always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = storeId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + address.hashCode()
        return result
    }
}
