/*
 * Declares suspending cart calls; every call except cleanCart returns the whole Cart as it stands
 * after the change.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.Cart

interface CartRepository {
    suspend fun getCart(): Cart
    suspend fun addItemToCart(offerId: String): Cart
    suspend fun applyPromo(promoCode: String): Cart
    suspend fun deleteItemFromCart(productId: String): Cart
    suspend fun cleanCart()
}
