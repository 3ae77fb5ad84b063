// Stand-in for Yandex MapKit com.yandex.mapkit.user_location: the layer that shows the user on the
// map. Once it is visible with an object listener and a location is set (see
// com.yandex.mapkit.location), the listener hears that the user object was added.
package com.yandex.mapkit.user_location

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.settingLocation
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject

class UserLocationView internal constructor(
    val arrow: PlacemarkMapObject,
    val pin: PlacemarkMapObject,
    val accuracyCircle: CircleMapObject
)

interface UserLocationObjectListener {
    fun onObjectAdded(view: UserLocationView)
    fun onObjectRemoved(view: UserLocationView)
    fun onObjectUpdated(view: UserLocationView, event: ObjectEvent)
}

class UserLocationLayer internal constructor(val mapWindow: MapWindow) {
    var isVisible = false
    var isHeadingEnabled = false
    var anchorNormal: PointF? = null
        private set
    var anchorCourse: PointF? = null
        private set
    var userLocationView: UserLocationView? = null
        private set
    private var objectListener: UserLocationObjectListener? = null

    fun setAnchor(anchorNormal: PointF, anchorCourse: PointF) {
        this.anchorNormal = anchorNormal
        this.anchorCourse = anchorCourse
    }

    fun setObjectListener(objectListener: UserLocationObjectListener?) {
        this.objectListener = objectListener
        // Checked once, on the next main-thread turn: later visibility or location brings no
        // onObjectAdded, and onObjectUpdated or onObjectRemoved never come, unlike MapKit, which
        // updates the object as the location changes.
        Handler(Looper.getMainLooper()).post {
            val listener = this.objectListener
            val point = settingLocation()
            if (listener != null && isVisible && point != null && userLocationView == null) {
                UserLocationView(PlacemarkMapObject(point, null), PlacemarkMapObject(point, null), CircleMapObject())
                    .also { userLocationView = it }
                    .let { listener.onObjectAdded(it) }
            }
        }
    }
}
