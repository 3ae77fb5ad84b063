/*
 * Fetches city and shop lists from the remote API and turns each response result into domain lists
 * with the toCityList and toShopList mappers. The class keeps no local state or cache.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.cities.GetShopsRequest
import ru.cynetro.ekonika.data.remote.response.cities.toCityList
import ru.cynetro.ekonika.data.remote.response.cities.toShopList
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.repository.CitiesRepository

class CitiesRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : CitiesRepository {
    override suspend fun getCities(query: String): List<City> {
        return apiService.getCities(query).result.toCityList()
    }

    /**
     * The city id goes inside a GetShopsRequest object, while getAllCityShops takes no argument.
     * Both results pass through the same toShopList mapper.
     */
    override suspend fun getShopsByCityId(cityId: String): List<Shop> {
        return apiService.getShops(GetShopsRequest(cityId)).result.toShopList()
    }

    override suspend fun getAllCityShops(): List<Shop> {
        return apiService.getAllShops().result.toShopList()
    }

}
