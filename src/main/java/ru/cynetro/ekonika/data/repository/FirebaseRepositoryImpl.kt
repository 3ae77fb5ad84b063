/*
 * Turns Firebase's callback-based instance id task into a suspend call that yields a push token
 * and a device id. On success the Firebase id is hashed to MD5 hex and paired with the token. A
 * failed task, a null result or a thrown exception falls back to values stored in Preferences. A
 * random UUID stands in when no device id is stored.
 */
package ru.cynetro.ekonika.data.repository

import com.google.firebase.iid.FirebaseInstanceId

import java.security.MessageDigest
import java.util.UUID

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.PushTokenAndDeviceId
import ru.cynetro.ekonika.domain.repository.FirebaseRepository

class FirebaseRepositoryImpl @Inject constructor(
    private val firebaseInstanceId: FirebaseInstanceId,
    private val preferences: Preferences
) : FirebaseRepository {

    /**
     * This method does not store the id, so each fallback without a stored id yields a different
     * id.
     */
    private fun randomDeviceId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * The fallback is built before the listener is attached, so every branch of the callback can
     * use it.
     */
    override suspend fun getPushTokenAndDeviceId(): PushTokenAndDeviceId =
        suspendCancellableCoroutine { continuation ->
            val defaultResult = PushTokenAndDeviceId(
                deviceId = preferences.deviceId ?: randomDeviceId(),
                pushToken = preferences.pushToken
            )
            firebaseInstanceId.instanceId.addOnCompleteListener {
                val result = try {
                    if (it.isSuccessful && it.result != null) {
                        PushTokenAndDeviceId(
                            deviceId = it.result!!.id.toMD5(),
                            pushToken = it.result!!.token
                        )
                    } else {
                        defaultResult
                    }
                } catch (e: Throwable) {
                    // Any failure falls back to the locally stored values
                    defaultResult
                }
                // The caller stays suspended until the Firebase task completes, whichever branch
                // produced the result.
                continuation.resume(result)
            }
        }

    private fun String.toMD5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        return bytes.toHex()
    }

    private fun ByteArray.toHex(): String {
        // Each byte becomes two lowercase hex digits, and negative bytes format as unsigned, so -1
        // gives "ff". A 16-byte MD5 digest yields 32 characters.
        return joinToString("") { "%02x".format(it) }
    }
}
