/*
 * Fetches the top-level catalog sections for a city by passing the city id from Params to the
 * sections repository's top-section query and returning the list inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.sections

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.SectionsRepository
import ru.cynetro.ekonika.utils.Try

class GetCatalogSectionsUseCase @Inject constructor(private val sectionsRepository: SectionsRepository):
    UseCaseWithRequestValues<GetCatalogSectionsUseCase.Params, List<CatalogSection>> {
    override suspend fun execute(requestValues: Params): Try<List<CatalogSection>> = Try {
        sectionsRepository.getCatalogTopSection(requestValues.cityId)
    }

    /**
     * cityId is nullable, and a null is forwarded unchanged to getCatalogTopSection, which decides
     * how a missing city is handled.
     */
    data class Params(val cityId: String?)
}
