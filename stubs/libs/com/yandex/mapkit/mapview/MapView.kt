// Stand-in for Yandex MapKit com.yandex.mapkit.mapview.MapView: a plain view usable from XML that
// holds the map window and its map. It draws no map, only a plain land colour.
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.yandex.mapkit.map.MapWindow

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val mapWindow = MapWindow(this)
    val map get() = mapWindow.map
    var isStarted = false
        private set

    init {
        setBackgroundColor(Color.rgb(232, 228, 218))
    }

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
