/*
 * Declares one suspending call listing the PaymentType options allowed for a delivery id.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.PaymentType

interface PaymentRepository {
    suspend fun getAvailablePayments(deliveryId: String): List<PaymentType>
}
