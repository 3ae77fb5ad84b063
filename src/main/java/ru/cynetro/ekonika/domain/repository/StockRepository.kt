/*
 * Declares one suspending call that loads StockInfo for a stock id.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.StockInfo

interface StockRepository {
    suspend fun getStockInfo(stockId: String): StockInfo
}
