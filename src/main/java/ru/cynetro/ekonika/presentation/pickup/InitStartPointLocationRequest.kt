/*
 * Requests one location update, if a location manager exists, then suspends for one second.
 */
package ru.cynetro.ekonika.presentation.pickup

import kotlinx.coroutines.delay

internal suspend fun PickupFragment.requestStartPointLocation() {
    locationManager?.requestSingleUpdate(this)
    delay(1000L)
}
