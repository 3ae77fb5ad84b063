/*
 * Declares one suspending update check that returns the data layer's CheckUpdateResponse unmapped.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.data.remote.response.info.CheckUpdateResponse

interface InfoRepository {

    suspend fun checkUpdate():CheckUpdateResponse
}
