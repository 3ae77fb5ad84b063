/*
 * Declares suspending account calls. registerUser and confirmRegister return the raw Retrofit
 * Response for the caller to inspect. restorePassword, getProfile and editProfile return the
 * resulting Profile, while logout and password change return a Boolean.
 */
package ru.cynetro.ekonika.domain.repository

import retrofit2.Response
import ru.cynetro.ekonika.domain.entity.Profile

interface UserRepository {
    suspend fun logoutUser(): Boolean
    suspend fun registerUser(login: String, password: String): Response<String>
    suspend fun confirmRegister(userId: String, code: String): Response<String>
    suspend fun restorePassword(magicLink: String, password: String, login: String): Profile
    suspend fun changePassword(oldPassword: String, newPassword: String): Boolean
    suspend fun getProfile(): Profile
    /**
     * Every text field is nullable, but both notification flags must always be passed.
     */
    suspend fun editProfile(
        name: String?,
        surname: String?,
        phone: String?,
        email: String?,
        birthday: String?,
        zip: String?,
        city: String?,
        street: String?,
        house: String?,
        apartment: String?,
        isSmsNotificationsOn: Boolean,
        isEmailNotificationsOn: Boolean
    ): Profile
}
