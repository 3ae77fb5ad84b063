/*
 * Declares one suspending call that returns the push token and device id together.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.PushTokenAndDeviceId

interface FirebaseRepository {
    suspend fun getPushTokenAndDeviceId(): PushTokenAndDeviceId
}
