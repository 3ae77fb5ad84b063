/*
 * Loads one detailed catalog section by handing the CatalogParameters in Params to the sections
 * repository and returning the resulting CatalogDetailedSection inside a Try, with no logic of its
 * own.
 */
package ru.cynetro.ekonika.domain.interactor.sections

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.SectionsRepository
import ru.cynetro.ekonika.utils.Try

class GetCatalogSectionUseCase @Inject constructor(private val sectionsRepository: SectionsRepository) :
    UseCaseWithRequestValues<GetCatalogSectionUseCase.Params, CatalogDetailedSection> {

    /**
     * The request object is forwarded unchanged, so whatever the CatalogParameters describe is
     * interpreted by getCatalogSection, not here.
     */
    override suspend fun execute(requestValues: Params): Try<CatalogDetailedSection> = Try {
        sectionsRepository.getCatalogSection(requestValues.request)
    }

    data class Params(val request: CatalogParameters)
}
