package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.CatalogSection

interface SectionsRepository {
    /**
     * A null cityId asks for the top sections of no particular city.
     */
    suspend fun getCatalogTopSection(cityId: String?): List<CatalogSection>
    suspend fun getCatalogSection(parameters: CatalogParameters): CatalogDetailedSection
}
