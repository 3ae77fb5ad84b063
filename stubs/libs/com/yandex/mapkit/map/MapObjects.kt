// Stand-in for Yandex MapKit com.yandex.mapkit.map map objects: placemarks, a circle, collections,
// clusterized placemark collections and their clusters, icon styles and tap listeners. Objects are
// kept in lists; tap listeners are kept and called by whoever taps (tapListeners).
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.tan

fun interface MapObjectTapListener {
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject {
    val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(tapListener: MapObjectTapListener) {
        tapListeners.add(tapListener)
    }
}

class IconStyle {
    @JvmField
    var zIndex = 0f

    fun setZIndex(zIndex: Float): IconStyle {
        this.zIndex = zIndex
        return this
    }
}

class PlacemarkMapObject internal constructor(val geometry: Point, @JvmField var icon: ImageProvider?) : MapObject() {
    @JvmField
    var iconStyle = IconStyle()

    fun setIcon(image: ImageProvider) {
        icon = image
    }

    fun setIcon(image: ImageProvider, style: IconStyle) {
        icon = image
        iconStyle = style
    }
}

class CircleMapObject internal constructor() : MapObject() {
    var fillColor = 0
}

interface ClusterListener {
    fun onClusterAdded(cluster: Cluster)
}

/** Placemarks shown as one; the appearance stands at their centre. */
class Cluster internal constructor(val placemarks: List<PlacemarkMapObject>) {
    val size get() = placemarks.size
    val appearance = PlacemarkMapObject(
        Point(placemarks.map { it.geometry.latitude }.average(), placemarks.map { it.geometry.longitude }.average()),
        null
    )
}

class MapObjectCollection internal constructor(private val map: Map) : MapObject() {
    val children = mutableListOf<MapObject>()

    fun addClusterizedPlacemarkCollection(clusterListener: ClusterListener) =
        ClusterizedPlacemarkCollection(map, clusterListener).also { children.add(it) }

    fun clear() = children.clear()
}

class ClusterizedPlacemarkCollection internal constructor(
    private val map: Map,
    private val clusterListener: ClusterListener
) : MapObject() {
    val placemarks = mutableListOf<PlacemarkMapObject>()
    var clusters = emptyList<Cluster>()
        private set
    private var clusterRadius: Double? = null
    private var minZoom = 0

    fun addPlacemark(point: Point, image: ImageProvider) = PlacemarkMapObject(point, image).also { placemarks.add(it) }

    /**
     * Below minZoom, placemarks closer than clusterRadius pixels on the map at the camera's zoom
     * form clusters, each announced to the listener. Done again whenever the camera moves.
     */
    fun clusterPlacemarks(clusterRadius: Double, minZoom: Int) {
        this.clusterRadius = clusterRadius
        this.minZoom = minZoom
        recluster()
    }

    internal fun recluster() {
        val radius = clusterRadius ?: return
        val zoom = map.cameraPosition.zoom
        val left = placemarks.toMutableList()
        val found = mutableListOf<Cluster>()
        while (zoom < minZoom && left.isNotEmpty()) {
            val first = left.removeAt(0)
            val near = left.filter { pixelDistance(first.geometry, it.geometry, zoom) <= radius }
            left.removeAll(near)
            if (near.isNotEmpty()) found.add(Cluster(listOf(first) + near))
        }
        clusters = found
        found.forEach { clusterListener.onClusterAdded(it) }
    }

    /** Distance in pixels on a Mercator map 256 * 2^zoom pixels wide. */
    private fun pixelDistance(a: Point, b: Point, zoom: Float): Double {
        val size = 256 * 2.0.pow(zoom.toDouble())
        fun x(p: Point) = (p.longitude + 180) / 360 * size
        fun y(p: Point) = Math.toRadians(p.latitude).let { (1 - ln(tan(it) + 1 / cos(it)) / PI) / 2 * size }
        return hypot(x(a) - x(b), y(a) - y(b))
    }
}
