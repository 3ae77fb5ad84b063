/*
 * Returns a city's pickup shops from the products repository inside Try, each copied with only its
 * location changed by a small random amount.
 */
package ru.cynetro.ekonika.domain.interactor.pickup

import javax.inject.Inject

import kotlin.random.Random

import ru.cynetro.ekonika.domain.entity.GeoPosition
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.ProductsRepository
import ru.cynetro.ekonika.utils.Try

class GetAvaliableShopsPickupUseCase @Inject constructor(
    private val productsRepository: ProductsRepository
) : UseCaseWithRequestValues<GetAvaliableShopsPickupUseCase.Params, List<Shop>> {

    data class Params(
        val cityName: String
    )

    override suspend fun execute(
        requestValues: Params
    ) = Try {
        // Shift each shop's coordinates by a small random offset
        productsRepository.getAvaliableShopsPickup(requestValues.cityName).map {
            val location = it.location
            // Latitude and longitude get independent draws in [-100, 100) divided by 1,000,000, so
            // each moves by at most 0.0001 degrees: a latitude of 55.7500 lands between 55.7499
            // and just under 55.7501, and differs on every call.
            it.copy(
                location = GeoPosition(
                    location.latitude + Random.nextDouble(-100.0,100.0) / 1000000.0,
                    location.longitude + Random.nextDouble(-100.0,100.0) / 1000000.0
                )
            )
        }
    }
}
