/*
 * Loads the current cart from the cart repository; execute takes no request values and returns the
 * Cart wrapped in Try.
 */
package ru.cynetro.ekonika.domain.interactor.cart

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.utils.Try

class GetCartUseCase @Inject constructor(
  private val cartRepository: CartRepository
) : UseCase<Cart> {

  override suspend fun execute(): Try<Cart> = Try { cartRepository.getCart() }

}
