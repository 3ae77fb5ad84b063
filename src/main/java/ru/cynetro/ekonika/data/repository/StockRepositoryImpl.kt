/*
 * Loads stock details by id from the API service and maps the response's result to the domain
 * stock info.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.response.stocks.toStockInfo
import ru.cynetro.ekonika.domain.repository.StockRepository

class StockRepositoryImpl
@Inject
constructor(private val apiService: EkonikaApiService) : StockRepository {
    override suspend fun getStockInfo(stockId: String) = apiService.getStockInfo(stockId).result.toStockInfo()
}
