/*
 * Submits an order: execute sends the PostOrderRequest held in Params to the orders repository and
 * returns the repository's CheckoutResponse wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.orders

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.OrdersRepository
import ru.cynetro.ekonika.utils.Try

class PostOrderUseCase @Inject constructor(
    private val ordersRepository: OrdersRepository
) : UseCaseWithRequestValues<PostOrderUseCase.Params, CheckoutResponse> {
    override suspend fun execute(requestValues: Params): Try<CheckoutResponse> {
        // The request is forwarded as is; this class reads and changes none of its fields.
        return Try { ordersRepository.postOrder(requestValues.postOrderRequest) }
    }

    data class Params(val postOrderRequest: PostOrderRequest)
}
