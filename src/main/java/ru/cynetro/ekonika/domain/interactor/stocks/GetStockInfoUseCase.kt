/*
 * Fetches the details of one stock by id from StockRepository and returns them as a
 * Try<StockInfo>.
 */
package ru.cynetro.ekonika.domain.interactor.stocks

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.StockInfo
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.StockRepository
import ru.cynetro.ekonika.utils.Try

class GetStockInfoUseCase @Inject constructor(
    private val stockRepository: StockRepository
) : UseCaseWithRequestValues<GetStockInfoUseCase.Params?, StockInfo> {

    data class Params(val stockId: String)

    override suspend fun execute(requestValues: Params?): Try<StockInfo> {
        return Try {
            // Params is typed as nullable, but a null value throws at !! here, inside the Try
            // block, before the repository is called.
            stockRepository.getStockInfo(requestValues!!.stockId)
        }
    }
}
