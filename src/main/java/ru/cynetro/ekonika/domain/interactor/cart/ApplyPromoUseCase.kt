/*
 * Applies a promo code to the cart through the cart repository and returns the updated Cart
 * wrapped in Try from a suspending execute call.
 */
package ru.cynetro.ekonika.domain.interactor.cart

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.utils.Try

class ApplyPromoUseCase @Inject constructor(
  private val cartRepository: CartRepository
) : UseCaseWithRequestValues<ApplyPromoUseCase.Params, Cart> {

  override suspend fun execute(requestValues: Params): Try<Cart> {
    return Try { cartRepository.applyPromo(requestValues.promoCode) }
  }

  /**
   * The code string goes to the repository as given.
   */
  data class Params(val promoCode: String)
}
