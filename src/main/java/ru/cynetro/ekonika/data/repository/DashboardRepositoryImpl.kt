/*
 * Loads the dashboard from the remote API and maps the response result to a domain Dashboard,
 * keeping nothing cached in this class.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.response.dashboard.toDashboard
import ru.cynetro.ekonika.domain.entity.Dashboard
import ru.cynetro.ekonika.domain.repository.DashboardRepository

class DashboardRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : DashboardRepository {
    override suspend fun getDashboard(): Dashboard {
        return apiService.getDashboard().result.toDashboard()
    }

}
