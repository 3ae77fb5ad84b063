/*
 * Removes an item from the cart through the cart repository and returns the updated Cart wrapped
 * in Try from a suspending execute call.
 */
package ru.cynetro.ekonika.domain.interactor.cart

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.utils.Try

class DeleteItemFromCartUseCase @Inject constructor(
  private val cartRepository: CartRepository
) : UseCaseWithRequestValues<DeleteItemFromCartUseCase.Params, Cart> {

  override suspend fun execute(requestValues: Params): Try<Cart> {
    return Try { cartRepository.deleteItemFromCart(requestValues.productId) }
  }

  /**
   * Items are removed by product id, while adding takes an offer id.
   */
  data class Params(val productId: String)
}
