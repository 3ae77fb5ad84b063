package ru.cynetro.ekonika.presentation.pickup.adapter

/**
 * Equality covers both cityId and cityName.
 */
data class CityItem(
    val cityId: String,
    val cityName: String,
) : PickupAdapterItem(VIEW_TYPE_CITY)
