/*
 * Fetches the payment types available for a delivery id and maps each API entry to a PaymentType.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.repository.PaymentRepository

class PaymentRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService,
) : PaymentRepository {
    override suspend fun getAvailablePayments(deliveryId: String): List<PaymentType> {
        return apiService.getAvailablePayments(deliveryId).result.list.map {
            // A null id or title becomes an empty string, and a null online flag becomes false.
            PaymentType(it.id ?: "", it.title ?: "", it.is_online ?: false)
        }
    }
}
