/*
 * Adds an offer to the cart through the cart repository and returns the resulting Cart wrapped in
 * Try from a suspending execute call.
 */
package ru.cynetro.ekonika.domain.interactor.cart

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.utils.Try

class AddItemToCartUseCase @Inject constructor(
  private val cartRepository: CartRepository
) : UseCaseWithRequestValues<AddItemToCartUseCase.Params, Cart> {

  override suspend fun execute(requestValues: Params): Try<Cart> {
    return Try { cartRepository.addItemToCart(requestValues.offerId) }
  }

  /**
   * The offer id goes to the repository unchanged.
   */
  data class Params(val offerId: String)
}
