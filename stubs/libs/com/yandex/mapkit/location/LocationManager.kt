// Stand-in for Yandex MapKit com.yandex.mapkit.location (LocationManager and its listener, Location,
// LocationStatus, FilteringMode). There is no location device here: the location is the one set in
// the system property ekonika.location as "latitude,longitude" (e.g. "55.75,37.62"); without it
// there is none and listeners hear NOT_AVAILABLE. Answers come on the main thread, as from a device.
package com.yandex.mapkit.location

import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.geometry.Point

enum class FilteringMode { ON, OFF }

enum class LocationStatus { NOT_AVAILABLE, AVAILABLE }

class Location(val position: Point)

interface LocationListener {
    fun onLocationUpdated(location: Location)
    fun onLocationStatusUpdated(locationStatus: LocationStatus)
}

/** The location set by the ekonika.location property, or null. */
internal fun settingLocation(): Point? {
    val parts = System.getProperty("ekonika.location")?.split(",") ?: return null
    val latitude = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
    val longitude = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
    return Point(latitude, longitude)
}

class LocationManager internal constructor() {
    private val subscribers = mutableListOf<LocationListener>()
    private val handler = Handler(Looper.getMainLooper())

    /** The set location does not move, so a subscriber hears it once, unless it unsubscribed first. */
    fun subscribeForLocationUpdates(
        desiredAccuracy: Double,
        minTime: Long,
        minDistance: Double,
        allowUseInBackground: Boolean,
        filteringMode: FilteringMode,
        locationListener: LocationListener
    ) {
        subscribers.add(locationListener)
        deliver(locationListener, subscribed = true)
    }

    fun unsubscribe(locationListener: LocationListener) {
        subscribers.remove(locationListener)
    }

    fun requestSingleUpdate(locationListener: LocationListener) = deliver(locationListener, subscribed = false)

    private fun deliver(listener: LocationListener, subscribed: Boolean) {
        handler.post {
            if (subscribed && listener !in subscribers) return@post
            val point = settingLocation()
            if (point == null) listener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE)
            else listener.onLocationUpdated(Location(point))
        }
    }
}
