/*
 * Singleton that keeps the latest authentication flag in a conflated broadcast channel, so each
 * observer gets the newest value and any later updates.
 */
package ru.cynetro.ekonika.data.providers

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/** Class for storing the state of user authentication */
@Singleton
class AuthStorage @Inject constructor() {
    /**
     * There is no initial value, so observers receive nothing until setAuth is first called.
     */
    private val authChannel = BroadcastChannel<Boolean>(CONFLATED)

    suspend fun setAuth(isAuth: Boolean) {
        authChannel.send(isAuth)
    }

    fun observe(): Flow<Boolean> = authChannel.asFlow()
}
