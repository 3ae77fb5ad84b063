/*
 * Runs cart operations through the remote API, maps each response's result into a domain Cart and
 * copies that cart into local state. The add, delete and get calls write the mapped cart to
 * CartStorage and its item count to Preferences. applyPromo writes only to CartStorage. The local
 * writes run in also, after mapping, so if the API call or mapping throws, neither local store
 * changes.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.response.map
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.repository.CartRepository

class CartRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService,
    private val cartStorage: CartStorage,
    private val preferences: Preferences
) : CartRepository {
    override suspend fun addItemToCart(offerId: String): Cart {
        return apiService.addItemToCart(offerId).result.map()
            .also {
                saveItemsCountInPreferences(it)
                cartStorage.setCart(it)
            }
    }

    override suspend fun applyPromo(promoCode: String): Cart {
        return apiService.applyPromo(promoCode).result.map()
            .also { cartStorage.setCart(it) }
    }

    /**
     * Resets both local copies to Cart.EMPTY instead of reading a response body, and only after
     * the API call returns without throwing.
     */
    override suspend fun cleanCart() {
        apiService.cleanCart()
        saveItemsCountInPreferences(Cart.EMPTY)
        cartStorage.setCart(Cart.EMPTY)
    }

    override suspend fun deleteItemFromCart(productId: String): Cart {
        return apiService.deleteItemFromCart(productId).result.map()
            .also {
                saveItemsCountInPreferences(it)
                cartStorage.setCart(it)
            }
    }

    override suspend fun getCart(): Cart {
        return apiService.getCart().result.map()
            .also {
                saveItemsCountInPreferences(it)
                cartStorage.setCart(it)
            }
    }

    private fun saveItemsCountInPreferences(cart: Cart) {
        preferences.cartCount = cart.items.count()
    }
}
