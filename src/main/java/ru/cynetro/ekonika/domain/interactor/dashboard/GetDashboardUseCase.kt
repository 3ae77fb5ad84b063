/*
 * Fetches the dashboard from DashboardRepository with no inputs and returns it inside Try rather
 * than as a bare Dashboard.
 */
package ru.cynetro.ekonika.domain.interactor.dashboard

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Dashboard
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.DashboardRepository
import ru.cynetro.ekonika.utils.Try

class GetDashboardUseCase @Inject constructor(
    private val dashboardRepository: DashboardRepository
) : UseCase<Dashboard> {

    /**
     * Each call queries the repository again, because this class holds no state between calls.
     */
    override suspend fun execute(): Try<Dashboard> = Try {
        dashboardRepository.getDashboard()
    }

}
