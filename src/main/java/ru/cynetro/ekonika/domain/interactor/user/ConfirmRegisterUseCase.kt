/*
 * Confirms a registration by sending a user id and code to UserRepository, and returns the
 * retrofit Response<String> wrapped in a Try, so callers get the whole HTTP response.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject

import retrofit2.Response

import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.utils.Try

class ConfirmRegisterUseCase @Inject constructor(
    private val userRepository: UserRepository
) : UseCaseWithRequestValues<ConfirmRegisterUseCase.Params?, Response<String>> {

    override suspend fun execute(requestValues: Params?): Try<Response<String>> {
        return Try {
            // A null Params throws at !!, and the later read of code relies on the smart cast that
            // follows.
            userRepository.confirmRegister(requestValues!!.userId, requestValues.code)
        }
    }


    data class Params(val userId: String, val code: String)
}
