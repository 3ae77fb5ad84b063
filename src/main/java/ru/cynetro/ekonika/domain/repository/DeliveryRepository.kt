/*
 * Declares suspending delivery lookups. Delivery types depend on the buyer's zip code and contact
 * fields. getDeliveryPoints is overloaded: it takes either an area and a weight, or just a city.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.DeliveryType

interface DeliveryRepository {
    suspend fun getDeliveryTypes(zipCode: String, name: String, surname: String, email: String, phone: String): List<DeliveryType>
    suspend fun getDeliveryPoints(area: String, weight: Double): List<DeliveryPoint>
    suspend fun getDeliveryPoints(city: String): List<DeliveryPoint>
}
