/*
 * Implements AuthRepository by wrapping each call's arguments in a request object and sending it
 * through EkonikaApiService. It then unwraps the response: password and link logins give a Profile
 * via toProfile, silent auth gives a flag, and guest login gives a Session. Guest login is the
 * only path that uses Preferences, reading the stored device id before any request.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.auth.AnonymousAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.LinkAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.LoginPasswordAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.SilentAuthRequest
import ru.cynetro.ekonika.data.remote.response.user.toProfile
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.entity.Session
import ru.cynetro.ekonika.domain.repository.AuthRepository

class AuthRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService,
    private val preferences: Preferences
) : AuthRepository {

    override suspend fun loginPasswordAuth(login: String, password: String): Profile {
        val request = LoginPasswordAuthRequest(login, password)
        return apiService.loginPasswordAuth(request).result.toProfile()
    }

    /**
     * Returns the server's result flag as is; no profile is built, so the caller decides what
     * false means.
     */
    override suspend fun silentAuth(login: String): Boolean {
        val request = SilentAuthRequest(login)
        return apiService.silentAuth(request).result
    }

    override suspend fun linkAuth(login: String, magicLink: String): Profile {
        val request = LinkAuthRequest(login, magicLink)
        return apiService.linkAuth(request).result.toProfile()
    }

    override suspend fun authAsGuest(): Session {
        // Fails before any network call when no device id is stored, so callers get
        // UnknownDeviceIdException unless Preferences already holds one.
        val deviceId = preferences.deviceId ?: throw UnknownDeviceIdException()
        val request = AnonymousAuthRequest(deviceId)
        val response = apiService.anonymousAuth(request)
        // A null userId in the response is turned into an empty string by orEmpty, so the Session
        // is still built instead of failing.
        return Session(
            userId = response.userId.orEmpty()
        )
    }

    /**
     * Extends Throwable directly rather than Exception, so catch blocks for Exception do not catch
     * it.
     */
    class UnknownDeviceIdException : Throwable()
}
