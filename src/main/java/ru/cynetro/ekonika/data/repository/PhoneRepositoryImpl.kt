/*
 * Forwards phone checks and confirmation codes to the API service, each wrapped in its own request
 * body. The whole ResponseWrapper is returned, so callers read the Boolean result themselves.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.phone.CheckPhoneRequest
import ru.cynetro.ekonika.data.remote.request.phone.ConfirmPhoneRequest
import ru.cynetro.ekonika.data.remote.response.ResponseWrapper
import ru.cynetro.ekonika.domain.repository.PhoneRepository

class PhoneRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : PhoneRepository {
    override suspend fun checkPhone(phone: String): ResponseWrapper<Boolean> {
        return apiService.checkPhone(CheckPhoneRequest(phone))
    }

    /**
     * Only the code is sent here; no phone number goes with this request.
     */
    override suspend fun confirmPhone(code: String): ResponseWrapper<Boolean> {
        return apiService.confirmPhone(ConfirmPhoneRequest(code))
    }

}
