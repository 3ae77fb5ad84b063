/*
 * Empties the cart through the repository's cleanCart call and returns the outcome as Try of Unit,
 * so no cart comes back.
 */
package ru.cynetro.ekonika.domain.interactor.cart

import javax.inject.Inject
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.CartRepository
import ru.cynetro.ekonika.utils.Try

class ClearCartUseCase @Inject constructor(
  private val cartRepository: CartRepository
) : UseCase<Unit> {

  override suspend fun execute(): Try<Unit> {
    return Try { cartRepository.cleanCart() }
  }

}
