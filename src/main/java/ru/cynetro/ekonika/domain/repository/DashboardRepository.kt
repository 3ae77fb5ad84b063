package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.Dashboard

interface DashboardRepository {
    /**
     * Returns a nullable value, so callers need a path for a missing dashboard.
     */
    suspend fun getDashboard(): Dashboard?
}
