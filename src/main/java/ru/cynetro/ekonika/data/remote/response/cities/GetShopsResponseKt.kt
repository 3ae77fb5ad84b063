/*
 * Maps raw shop records to Shop entities, putting an empty default in place of each missing field
 * so no response null reaches a Shop.
 */
package ru.cynetro.ekonika.data.remote.response.cities

import ru.cynetro.ekonika.domain.entity.GeoPosition
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.entity.Subway

fun GetShopsResponse.toShopList(): List<Shop> = this.list?.toShopList() ?: emptyList()

/**
 * Keeps input order and builds one Shop per record.
 */
fun List<GetShopsResponseShop>.toShopList(): List<Shop> {
    return this.map { getShopsResponseShop ->
        Shop(
            getShopsResponseShop.storeId.orEmpty(),
            getShopsResponseShop.title.orEmpty(),
            getShopsResponseShop.address.orEmpty(),
            getShopsResponseShop.phones ?: emptyArray(),
            getShopsResponseShop.workingHours ?: ArrayList(),
            getShopsResponseShop.location.toGeoPositionOrEmpty(),
            getShopsResponseShop.subway.toSubwayOrEmpty()
        )
    }
}

/**
 * A missing location becomes coordinates 0.0, 0.0 rather than null.
 */
fun Location?.toGeoPositionOrEmpty(): GeoPosition =
    if (this == null) GeoPosition(0.0, 0.0) else GeoPosition(latitude, longitude)

/**
 * A missing subway yields empty color and title strings.
 */
fun SubwayItem?.toSubwayOrEmpty(): Subway =
    if (this == null) Subway("", "") else Subway(color.orEmpty(), title.orEmpty())
