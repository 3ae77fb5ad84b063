/*
 * Map base that creates a MapKit location manager on creation and centres the camera on a default
 * point once the view exists. MapKit and the map view start on resume and stop on pause. Location
 * updates are opt-in and dropped on every pause, so a subclass must subscribe again after
 * resuming.
 */
package ru.cynetro.ekonika.presentation.base

import android.os.Build
import android.os.Bundle
import android.view.View
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.FilteringMode
import com.yandex.mapkit.location.LocationListener
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView

abstract class BaseYandexMapFragment :
		BaseFragment(),
		LocationListener {

	var locationManager: LocationManager? = null
		protected set

	abstract val mapView: MapView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs before the view exists; with no activity attached, locationManager stays null and
		// the location calls do nothing.
		initMap()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Runs after the base hooks, so mapView must be usable once onSetupLayout has finished.
		moveCamera(CENTER_OF_RUSSIA_POINT, CENTER_OF_RUSSIA_ZOOM)
	}

	override fun onResume() {
		super.onResume()
		MapKitFactory.getInstance().onStart()
		mapView.onStart()
	}

	override fun onPause() {
		locationManager?.run { unsubscribe(this@BaseYandexMapFragment) }
		MapKitFactory.getInstance().onStop()
		mapView.onStop()
		super.onPause()
	}

	private fun initMap() {
		activity?.apply {
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				Thread.currentThread().contextClassLoader = classLoader
			}
			locationManager = MapKitFactory.getInstance().createLocationManager()
		}
	}

	protected fun subscribeLocationUpdate() {
		// Unsubscribing first keeps this listener from being registered twice. Zero time and
		// distance with filtering off request every update, in the foreground only.
		locationManager?.run { unsubscribe(this@BaseYandexMapFragment) }
		locationManager?.subscribeForLocationUpdates(
				DESIRED_ACCURACY,
				MINIMAL_TIME,
				MINIMAL_DISTANCE,
				USE_IN_BACKGROUND,
				FilteringMode.OFF,
				this
		)
	}

	/**
	 * Moves to the given point and zoom with azimuth and tilt reset, animated smoothly over 1.0f,
	 * with no completion callback.
	 */
	protected fun moveCamera(point: Point, zoom: Float) = mapView.map.move(
			CameraPosition(
					point,
					zoom,    // zoom
					0.0f,    // azimuth
					0.0f     // tilt
			),
			Animation(
					Animation.Type.SMOOTH,
					1.0f
			),
			null
	)

}

internal val CENTER_OF_RUSSIA_POINT = Point(66.7307, 93.9385)

private const val CENTER_OF_RUSSIA_ZOOM = 2.0f

private const val MINIMAL_TIME: Long = 0

private const val MINIMAL_DISTANCE = 0.0

private const val USE_IN_BACKGROUND = false

private const val DESIRED_ACCURACY = 0.0
