/*
 * Takes a cart item out of the cart in favor of favorites. An item already marked favorite is
 * removed at once. Otherwise it is first added to favorites and removed only if that succeeds; a
 * failure posts its message to errorLiveEvent and keeps the item.
 */
package ru.cynetro.ekonika.presentation.cart

import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.extensions.message
import ru.cynetro.ekonika.utils.Try

class ToggleFavoritesAction(private val product: CartItem, private val viewModel: CartViewModel) {
    // A product moved to favorites is removed from the cart
    suspend operator fun invoke() {
        if (product.isFavorite) {
            viewModel.removeFromCart(product.id, false)
        } else {
            // Favorites are keyed by productId, whereas the removal below uses the cart item's own
            // id.
            val result = viewModel.addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(product.productId))
            if (result is Try.Failure) {
                viewModel.errorLiveEvent.postValue(result.message)
            } else if (result is Try.Success) {
                viewModel.removeFromCart(product.id, false)
            }
        }
    }

}
