/*
 * Carries user account actions (registration, confirmation, logout, profile reads and edits,
 * password changes and restores) from the domain layer to the API service. Each method wraps its
 * arguments in a request object, makes one suspend call and returns either the raw data or result
 * field or a profile mapped from it; nothing is cached between calls.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.user.ChangePasswordRequest
import ru.cynetro.ekonika.data.remote.request.user.ConfirmRegisterRequest
import ru.cynetro.ekonika.data.remote.request.user.EditProfileRequest
import ru.cynetro.ekonika.data.remote.request.user.RegisterUserRequest
import ru.cynetro.ekonika.data.remote.request.user.RestorePasswordRequest
import ru.cynetro.ekonika.data.remote.response.user.toProfile
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.repository.UserRepository

class UserRepositoryImpl
@Inject
constructor(private val apiService: EkonikaApiService) : UserRepository {

    // Registration returns the response's data field rather than result, as confirmRegister also
    // does; the other methods read result.
    override suspend fun registerUser(login: String, password: String) =
        apiService.registerUser(RegisterUserRequest(login, password)).data

    override suspend fun logoutUser() = apiService.logoutUser().result

    override suspend fun getProfile() = apiService.getProfile().result.toProfile()

    override suspend fun editProfile(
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
    ): Profile {
        // Fields are passed by name, so the order here can differ from the parameter list without
        // effect; null fields go into the request as given.
        val result = apiService.editProfile(
            EditProfileRequest(
                name = name,
                surname = surname,
                birthday = birthday,
                email = email,
                city = city,
                street = street,
                house = house,
                apartment = apartment,
                zip = zip,
                phone = phone,
                isEmailNotificationsOn = isEmailNotificationsOn,
                isSmsNotificationsOn = isSmsNotificationsOn
            )
        ).result
        return result.toProfile()
    }

    override suspend fun changePassword(oldPassword: String, newPassword: String) =
        apiService.changePassword(
            ChangePasswordRequest(newPassword = newPassword, oldPassword = oldPassword)
        ).result

    // A restore returns the profile mapped from the result, unlike changePassword, which returns
    // its result unmapped.
    override suspend fun restorePassword(magicLink: String, password: String, login: String) =
        apiService.restorePassword(
            RestorePasswordRequest(magicLink = magicLink, password = password, login = login)
        ).result.toProfile()

    override suspend fun confirmRegister(userId: String, code: String) =
        apiService.confirmRegister(
            ConfirmRegisterRequest(confirmUserId = userId, confirmCode = code)
        ).data
}
