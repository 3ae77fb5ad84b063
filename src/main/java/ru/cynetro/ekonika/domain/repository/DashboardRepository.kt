/*
 * Declares one suspending call that loads the Dashboard domain entity.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.Dashboard

interface DashboardRepository {
    suspend fun getDashboard(): Dashboard
}
