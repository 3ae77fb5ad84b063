/*
 * Declares suspending sign-in calls: password and magic-link logins return a Profile, guest
 * sign-in a Session, and silent sign-in only a Boolean.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.entity.Session

interface AuthRepository {
    suspend fun loginPasswordAuth(login: String, password: String): Profile
    suspend fun linkAuth(login: String, magicLink: String): Profile
    suspend fun authAsGuest(): Session
    suspend fun silentAuth(login: String): Boolean
}
