// Stand-in for Yandex MapKit com.yandex.mapkit.map: the map (camera, input listeners, logo, its
// objects) and the window of a MapView. Nothing is drawn; the camera position is kept and the
// clusters of the map's collections follow its zoom.
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.logo.Logo
import com.yandex.mapkit.mapview.MapView

class CameraPosition(val target: Point, val zoom: Float, val azimuth: Float, val tilt: Float)

interface InputListener {
    fun onMapTap(map: Map, point: Point)
    fun onMapLongTap(map: Map, point: Point)
}

class MapWindow internal constructor(val mapView: MapView) {
    val map = Map()
}

class Map internal constructor() {
    val mapObjects = MapObjectCollection(this)
    val logo = Logo()
    var isRotateGesturesEnabled = true
    val inputListeners = mutableListOf<InputListener>()
    var cameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set
    var lastAnimation: Animation? = null
        private set

    fun addInputListener(inputListener: InputListener) {
        inputListeners.add(inputListener)
    }

    /** The camera is at its new position at once; the callback hears that the move finished. */
    fun move(cameraPosition: CameraPosition, animation: Animation, cameraCallback: CameraCallback?) {
        this.cameraPosition = cameraPosition
        lastAnimation = animation
        mapObjects.children.filterIsInstance<ClusterizedPlacemarkCollection>().forEach { it.recluster() }
        cameraCallback?.onMoveFinished(true)
    }

    fun interface CameraCallback {
        fun onMoveFinished(completed: Boolean)
    }
}
