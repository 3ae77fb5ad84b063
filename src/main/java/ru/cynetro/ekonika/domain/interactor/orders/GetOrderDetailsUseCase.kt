/*
 * Looks up one order's details: execute hands the id from Params to the orders repository and
 * returns that suspending call wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.orders

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.OrdersRepository
import ru.cynetro.ekonika.utils.Try

class GetOrderDetailsUseCase @Inject constructor(
    private val ordersRepository: OrdersRepository
) : UseCaseWithRequestValues<GetOrderDetailsUseCase.Params, OrderDetails> {
    override suspend fun execute(requestValues: Params): Try<OrderDetails> {
        return Try { ordersRepository.getOrderDetails(requestValues.orderId) }
    }

    /**
     * The id goes to the repository unchanged, with no blank check.
     */
    data class Params(val orderId: String)
}
