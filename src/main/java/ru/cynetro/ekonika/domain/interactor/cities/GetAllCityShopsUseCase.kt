/*
 * Fetches the shops of all cities from CitiesRepository, without parameters, and returns the list
 * wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.cities

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.CitiesRepository
import ru.cynetro.ekonika.utils.Try

class GetAllCityShopsUseCase @Inject constructor(
    private val citiesRepository: CitiesRepository,
) : UseCase<List<Shop>> {

    /**
     * Each call goes back to the repository, because this class keeps no cached result.
     */
    override suspend fun execute(): Try<List<Shop>> = Try {
        citiesRepository.getAllCityShops()
    }

}
