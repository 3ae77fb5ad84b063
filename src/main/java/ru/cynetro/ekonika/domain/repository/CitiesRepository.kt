/*
 * Declares suspending lookups of cities, filtered by a query that defaults to empty, and of shops
 * per city or overall.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.Shop

interface CitiesRepository {
    suspend fun getCities(query: String = ""): List<City>
    suspend fun getShopsByCityId(cityId: String): List<Shop>
    suspend fun getAllCityShops(): List<Shop>
}
