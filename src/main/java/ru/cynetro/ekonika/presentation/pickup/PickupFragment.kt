package ru.cynetro.ekonika.presentation.pickup

/**
 * Map zoom level used for the close-up view.
 */
private const val COMFORTABLE_LOCAL_ZOOM = 16f
/**
 * Milliseconds; equals the wait after a location request.
 */
private const val INIT_POSITION_DELAY = 1000L

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_LOCATION_IS_GRANTED = "ARGUMENT_LOCATION_IS_GRANTED"
