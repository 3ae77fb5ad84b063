/*
 * Maps parsed delivery point responses into domain DeliveryPoint objects. The response extension
 * hands its list to the list extension. That extension copies each field, turns location into a
 * GeoPosition and turns each subway name into a Subway.
 */
@file:JvmName("GetDeliveryPointsResponseKt")

package ru.cynetro.ekonika.data.remote.response.delivery

import kotlin.random.Random
import ru.cynetro.ekonika.data.remote.response.cities.Location
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.GeoPosition
import ru.cynetro.ekonika.domain.entity.Subway

fun GetDeliveryPointsResponse.toDeliveryPointList(): List<DeliveryPoint> = list.toDeliveryPointList()

fun List<GetDeliveryPointsResponsePoint>.toDeliveryPointList(): List<DeliveryPoint> = map {
    DeliveryPoint(
        pickPointId = it.pick_point_id,
        region = it.region,
        city = it.city,
        _price = it.price,
        location = it.location.toGeoPositionOrEmpty(),
        fullAddress = it.full_address,
        postindex = it.postindex,
        carrier = it.carrier,
        transit = it.transit,
        phone = it.phone,
        schedule = it.schedule,
        _subway = it.subway?.map {
            it.toSubwayOrEmpty()
        }
    )
}

/**
 * A null location becomes GeoPosition(0.0, 0.0); otherwise each axis moves by a random amount in
 * [-0.0001, 0.0001). For example, latitude 55.75 with a draw of 50.0 gives 55.75005, so repeated
 * calls differ slightly.
 */
fun Location?.toGeoPositionOrEmpty() = if (this == null) GeoPosition(0.0, 0.0)
else GeoPosition(
    latitude = latitude + Random.nextDouble(-100.0, 100.0) / 1000000,
    longitude = longitude + Random.nextDouble(-100.0, 100.0) / 1000000
)

/**
 * The station name becomes the second Subway argument; the first is always empty, and a null name
 * gives two empty strings.
 */
fun String?.toSubwayOrEmpty() = if (this == null) Subway(
    "", ""
) else Subway(
    "",
    this
)
