/*
 * Changes the user's password through UserRepository, passing the old and new passwords from
 * Params and returning the repository's Boolean wrapped in a Try.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject

import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.utils.Try

class ChangePasswordUseCase @Inject constructor(
    private val userRepository: UserRepository
) : UseCaseWithRequestValues<ChangePasswordUseCase.Params?, Boolean> {

    data class Params(val oldPassword: String, val newPassword: String)

    override suspend fun execute(requestValues: Params?): Try<Boolean> {
        return Try {
            // Once the first !! passes, Kotlin smart-casts requestValues to non-null, so reading
            // newPassword needs no second !!.
            userRepository.changePassword(requestValues!!.oldPassword, requestValues.newPassword)
        }
    }
}
