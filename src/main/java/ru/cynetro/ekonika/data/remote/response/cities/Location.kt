package ru.cynetro.ekonika.data.remote.response.cities

/**
 * Coordinates of a shop or delivery point; toGeoPositionOrEmpty maps it to a GeoPosition.
 */
data class Location(
    val latitude: Double,
    val longitude: Double
)
