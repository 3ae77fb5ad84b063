// Stand-in for Yandex MapKit (com.yandex.mapkit): MapKitFactory, MapKit and Animation. Maps and the
// location device are not available here; the factory hands out the plain stand-ins of this folder.
package com.yandex.mapkit

import android.content.Context
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    private var apiKey: String? = null
    private var instance: MapKit? = null

    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    fun initialize(context: Context) {
        checkNotNull(apiKey) { "MapKitFactory.setApiKey must be called before initialize" }
        if (instance == null) instance = MapKit()
    }

    fun getInstance(): MapKit = checkNotNull(instance) { "MapKitFactory.initialize was not called" }
}

class MapKit internal constructor() {
    var isStarted = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }

    fun createLocationManager() = LocationManager()

    fun createUserLocationLayer(mapWindow: MapWindow) = UserLocationLayer(mapWindow)
}

class Animation(val type: Type, val duration: Float) {
    enum class Type { SMOOTH, LINEAR }
}
