package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.CatalogSection

interface SectionsRepository {
    /**
     * Top sections are nullable, while the detailed section call returns a non-null value.
     */
    suspend fun getCatalogTopSection(cityId: String): List<CatalogSection>?
    suspend fun getCatalogSection(parameters: CatalogParameters): CatalogDetailedSection
}
