/*
 * Looks up cities through CitiesRepository using the query string carried in Params, and returns
 * the list inside Try. A no-argument overload runs the same lookup with the default Params.
 */
package ru.cynetro.ekonika.domain.interactor.cities

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CitiesRepository
import ru.cynetro.ekonika.utils.Try

class GetCitiesUseCase @Inject constructor(
    private val citiesRepository: CitiesRepository
) : UseCaseWithRequestValues<GetCitiesUseCase.Params, List<City>> {

    override suspend fun execute(requestValues: Params): Try<List<City>> =
        Try {
            citiesRepository.getCities(requestValues.query)
        }

    /**
     * Shortcut that delegates to execute(Params()), so the repository receives the default query
     * value.
     */
    suspend fun execute(): Try<List<City>> =
        execute(Params())

    data class Params(
        val query: String = ""
    )

}
