/*
 * Asks the server whether an app update is available, sending a request tagged with the fixed
 * android platform value. The raw API response is returned without mapping it to a domain type.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.info.CheckUpdateRequest
import ru.cynetro.ekonika.data.remote.response.info.CheckUpdateResponse
import ru.cynetro.ekonika.domain.repository.InfoRepository

class InfoRepositoryImpl @Inject constructor(private val apiService: EkonikaApiService) : InfoRepository {

    companion object {
        private const val PLATFORM_ANDROID = "android"
    }

    override suspend fun checkUpdate(): CheckUpdateResponse {
        return apiService.checkUpdate(CheckUpdateRequest(PLATFORM_ANDROID))
    }
}
