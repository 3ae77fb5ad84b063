/*
 * Raw shop record parsed by Gson, with the snake_case keys mapped onto camelCase fields. Equality
 * and hashing are written by hand so that two records with the same phones are equal even when
 * their arrays are separate objects.
 */
package ru.cynetro.ekonika.data.remote.response.cities

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.domain.entity.WorkingHour

data class GetShopsResponseShop(
    val address: String?,
    val location: Location?,
    val phones: Array<String>?,
    @SerializedName("store_id")
    val storeId: String?,
    val title: String?,
    @SerializedName("working_hours")
    val workingHours: ArrayList<WorkingHour>?,
    val subway: SubwayItem?
) {
    // Arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never compares equal.
        if (javaClass != other?.javaClass) return false

        other as GetShopsResponseShop

        if (address != other.address) return false
        if (location != other.location) return false
        // Two null phone arrays are equal, but one null and one non-null are not.
        if (phones != null) {
            if (other.phones == null) return false
            if (!phones.contentEquals(other.phones)) return false
        } else if (other.phones != null) return false
        if (storeId != other.storeId) return false
        if (title != other.title) return false
        if (workingHours != other.workingHours) return false
        if (subway != other.subway) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, with null counting as 0.
        var result = address?.hashCode() ?: 0
        result = 31 * result + (location?.hashCode() ?: 0)
        // contentHashCode pairs with contentEquals above, so equal records always hash alike.
        result = 31 * result + (phones?.contentHashCode() ?: 0)
        result = 31 * result + (storeId?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (workingHours?.hashCode() ?: 0)
        result = 31 * result + (subway?.hashCode() ?: 0)
        return result
    }
}
