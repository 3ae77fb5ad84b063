/*
 * Holds one city's id and display name as a booking adapter item.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

data class CityItem(
    val cityId: String,
    val cityName: String
) : BookingAdapterItem(2)
