/*
 * Loads the shops of a single city, selected by the cityId in Params, from CitiesRepository and
 * returns them wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.cities

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CitiesRepository
import ru.cynetro.ekonika.utils.Try

class GetCurrentCitiesShopsUseCase @Inject constructor(
    private val citiesRepository: CitiesRepository,
) : UseCaseWithRequestValues<GetCurrentCitiesShopsUseCase.Params, List<Shop>> {

    override suspend fun execute(requestValues: Params): Try<List<Shop>> = Try {
        citiesRepository.getShopsByCityId(requestValues.cityId)
    }

    /**
     * cityId has no default, so every caller must supply one, and it reaches getShopsByCityId
     * unchanged.
     */
    data class Params(
        val cityId: String,
    )

}
