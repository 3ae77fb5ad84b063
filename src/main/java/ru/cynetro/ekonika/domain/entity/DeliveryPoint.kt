/*
 * Holds one pickup point read from JSON by Gson field names. It gives null-safe defaults for price
 * and the subway list. The schedule method turns the raw slash-separated schedule string into a
 * short, localized list of weekday ranges that share the same hours.
 */
package ru.cynetro.ekonika.domain.entity

import android.content.Context
import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.R

data class DeliveryPoint(
    @SerializedName("pick_point_id") val pickPointId: String?,
    @SerializedName("region") val region: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("price") private val _price: Double?,
    @SerializedName("location") val location: GeoPosition?,
    @SerializedName("full_address") val fullAddress: String?,
    @SerializedName("postindex") val postindex: String?,
    @SerializedName("carrier") val carrier: String?,
    @SerializedName("transit") val transit: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("schedule") private val schedule: String?,
    @SerializedName("subway") private val _subway: List<Subway>?,
) {
    /**
     * A missing price reads as 0.0 and a missing subway list as empty, so callers never get null
     * from these.
     */
    val price get() = _price ?: 0.0
    val subway get() = _subway ?: emptyList()

    /**
     * Get string to present schedule
     */
    fun schedule(context: Context): String {
        // A null or blank schedule gives an empty string. Otherwise split always returns at least
        // one part, so result is never empty when the last interval is closed below.
        schedule?.let { schedule ->
            if (schedule.isNotBlank()) {
                // Each slash-separated part is one day. A blank part becomes null; otherwise it is
                // split on dashes into times and each time on colons, so "10:00-20:00" gives
                // Schedule(Time("10","00"), Time("20","00")).
                val schedules = schedule.split("/").map { it.trim() }.map { _schedule ->
                    if (_schedule.isBlank()) null
                    else _schedule.split("-").map { it.trim() }.map { time ->
                        if (time.isBlank()) null
                        else time.split(":").map { it.trim() }.let { units ->
                            if (units.size >= 2) Time(units[0], units[1]) else Time(units[0])
                        }
                    }.let { times ->
                        if (times.size >= 2) Schedule(times[0], times[1]) else Schedule(times[0])
                    }
                }

                // Two-symbol weekday labels, indexed by the position of each slash-separated part.
                val pref = context.resources.getStringArray(R.array.week_day_two_symbol)

                // Each triple holds the start day label, the end day label (null while the
                // interval is open) and the formatted hours; parts past the seventh are ignored.
                val result = mutableListOf<Triple<String, String?, String>>()
                schedules.forEachIndexed { index, _schedule ->
                    if (index < 7) {
                        // Extend the open interval while the schedule stays the same
                        if (result.isNotEmpty() && result.last().second.isNullOrBlank()) {
                            // Else close the interval and start a new one
                            if (result.last().third != _schedule.string(context)) {
                                result[result.lastIndex] =
                                    Triple(
                                        result.last().first,
                                        pref[index - 1],
                                        result.last().third
                                    )
                                result.add(Triple(pref[index], null, _schedule.string(context)))
                            }
                        } else result.add(Triple(pref[index], null, _schedule.string(context)))
                    }
                }
                // Close the last interval
                result[result.lastIndex] =
                    Triple(
                        result.last().first,
                        pref[if (schedules.lastIndex >= 7) 6 else schedules.lastIndex],
                        result.last().third
                    )
                // Joins the entries with the default ", " separator. A one-day interval prints as
                // "X: hours" and a range as "X‑Y: hours", with a non-breaking space and hyphen.
                // For example, seven parts where days 0–4 share hours A and days 5–6 share B give
                // two entries.
                return result.joinToString {
                    if (it.first == it.second) "${it.first}:\u00A0${it.third}" else "${it.first}\u2011${it.second}:\u00A0${it.third}"
                }
            } else return ""
        } ?: return ""
    }

    /**
     * Compares only the identifying and address fields, so price, location, transit, schedule and
     * subway never affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeliveryPoint

        if (pickPointId != other.pickPointId) return false
        if (region != other.region) return false
        if (city != other.city) return false
        if (fullAddress != other.fullAddress) return false
        if (postindex != other.postindex) return false
        if (carrier != other.carrier) return false
        if (phone != other.phone) return false

        return true
    }

    /**
     * Combines the same seven fields as equals with the usual 31 multiplier, so equal points hash
     * equally; a null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = pickPointId?.hashCode() ?: 0
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (fullAddress?.hashCode() ?: 0)
        result = 31 * result + (postindex?.hashCode() ?: 0)
        result = 31 * result + (carrier?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        return result
    }
}
