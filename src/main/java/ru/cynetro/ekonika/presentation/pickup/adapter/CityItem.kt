package ru.cynetro.ekonika.presentation.pickup.adapter

/**
 * Equality covers both cityId and cityName. Passes 2 to PickupAdapterItem, where DeliveryItem
 * passes 4.
 */
data class CityItem(
    val cityId: String,
    val cityName: String,
) : PickupAdapterItem(2)
