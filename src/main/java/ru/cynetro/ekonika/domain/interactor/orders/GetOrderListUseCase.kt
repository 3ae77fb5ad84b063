/*
 * Loads one page of the order list: execute forwards Params.limit and offset to the orders
 * repository and returns the result wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.orders

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.OrdersRepository
import ru.cynetro.ekonika.utils.Try

class GetOrderListUseCase @Inject constructor(
    private val ordersRepository: OrdersRepository
) : UseCaseWithRequestValues<GetOrderListUseCase.Params, OrderResult> {
    override suspend fun execute(requestValues: Params): Try<OrderResult> {
        return Try { ordersRepository.getOrderList(requestValues.limit, requestValues.offset) }
    }

    /**
     * Params() with no arguments passes limit 30 and offset 0; neither value is range-checked
     * here.
     */
    data class Params(val limit: Int = 30, val offset: Int = 0)
}
