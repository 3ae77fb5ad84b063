/*
 * Singleton that holds the current cart both as a readable field and in a conflated broadcast
 * channel, so observers get the newest cart, including null.
 */
package ru.cynetro.ekonika.data.providers

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import ru.cynetro.ekonika.domain.entity.Cart

/** Class for storing the state of the cart */
@Singleton
class CartStorage @Inject constructor(){

    var cart : Cart? = null

    private val cartChannel = BroadcastChannel<Cart?>(CONFLATED)

    suspend fun setCart(cart: Cart?) {
        // The field is assigned before sending, so it already holds the cart that observers are
        // about to receive.
        this.cart = cart
        cartChannel.send(cart)
    }

    fun observe(): Flow<Cart?> = cartChannel.asFlow()
}
