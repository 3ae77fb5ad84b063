/*
 * Fetches catalog sections through the injected API service and maps each response's result to
 * domain entities; it holds no state of its own.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.sections.toExactCatalogRequest
import ru.cynetro.ekonika.data.remote.response.sections.toEntity
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.domain.repository.SectionsRepository

class SectionsRepositoryImpl
@Inject
constructor(private val apiService: EkonikaApiService) : SectionsRepository {

    override suspend fun getCatalogTopSection(cityId: String?): List<CatalogSection> {
        val response = apiService.getCatalogTopSection(cityId)
        return response.result.toEntity()
    }

    override suspend fun getCatalogSection(parameters: CatalogParameters): CatalogDetailedSection {
        // The domain parameters become the API request here, while the top-level call passes its
        // nullable city id straight through.
        val request = parameters.toExactCatalogRequest()
        val response = apiService.getCatalogSection(request)
        return response.result.toEntity()
    }
}
