/*
 * Holds one delivery point as parsed from JSON, with property names matching the keys directly.
 * Equality and hashing are overridden so that price does not take part. Two points that differ
 * only in price compare equal and hash alike, so changing price does not change where a point sits
 * in a hash-based set or map.
 */
package ru.cynetro.ekonika.data.remote.response.delivery

import ru.cynetro.ekonika.data.remote.response.cities.Location

data class GetDeliveryPointsResponsePoint(
    val pick_point_id: String?,
    val region: String?,
    val city: String?,
    var price: Double?,
    val location: Location?,
    val full_address: String?,
    val postindex: String?,
    val carrier: String?,
    val transit: String?,
    val phone: String?,
    val schedule: String?,
    val subway: List<String>?
) {
    // price is mutable and left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so an instance of a subclass never equals an
        // instance of this class.
        if (javaClass != other?.javaClass) return false

        other as GetDeliveryPointsResponsePoint

        // Each remaining property is compared in turn, and the first difference returns false; a
        // null value equals only another null.
        if (pick_point_id != other.pick_point_id) return false
        if (region != other.region) return false
        if (city != other.city) return false
        if (location != other.location) return false
        if (full_address != other.full_address) return false
        if (postindex != other.postindex) return false
        if (carrier != other.carrier) return false
        if (transit != other.transit) return false
        if (phone != other.phone) return false
        if (schedule != other.schedule) return false
        if (subway != other.subway) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every property except price with multiplier 31, counting null as 0; it must cover
        // the same properties as equals, or equal points could hash differently.
        var result = pick_point_id?.hashCode() ?: 0
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (full_address?.hashCode() ?: 0)
        result = 31 * result + (postindex?.hashCode() ?: 0)
        result = 31 * result + (carrier?.hashCode() ?: 0)
        result = 31 * result + (transit?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (schedule?.hashCode() ?: 0)
        result = 31 * result + (subway?.hashCode() ?: 0)
        return result
    }
}
