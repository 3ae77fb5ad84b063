/*
 * Adapts the injected API service to the delivery repository contract. Each method forwards its
 * arguments to one API call, takes the response's result and converts it to domain entities with
 * the response-package mappers. No state is kept, so calls can run in any order.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.response.delivery.toDeliveryPointList
import ru.cynetro.ekonika.data.remote.response.delivery.toDeliveryTypes
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.repository.DeliveryRepository

class DeliveryRepositoryImpl @Inject constructor(
        private val apiService: EkonikaApiService
) : DeliveryRepository {

    override suspend fun getDeliveryTypes(zipCode: String, name: String, surname: String, email: String, phone: String): List<DeliveryType> {
        return apiService.getDeliveryTypes(zipCode, name, surname, email, phone).result.toDeliveryTypes()
    }

    /**
     * Both getDeliveryPoints overloads call the same API method with different named arguments
     * (area and weight here, only city below), and both map the result with the same list
     * converter.
     */
    override suspend fun getDeliveryPoints(area: String, weight: Double): List<DeliveryPoint> {
        return apiService.getDeliveryPoints(area = area, weight = weight).result.toDeliveryPointList()
    }

    override suspend fun getDeliveryPoints(city: String): List<DeliveryPoint> {
        return apiService.getDeliveryPoints(city = city).result.toDeliveryPointList()
    }
}
