/*
 * Registers a user by passing a login and password to the repository and returning its Retrofit
 * Response with a String body, wrapped in Try, without caching anything.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject
import retrofit2.Response
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.utils.Try

class RegisterUserUseCase @Inject constructor(
    private val userRepository: UserRepository
) : UseCaseWithRequestValues<RegisterUserUseCase.Params, Response<String>> {

    /**
     * Both values are forwarded unchanged, with no checks made here.
     */
    data class Params(
        val login: String,
        val password: String
    )

    override suspend fun execute(requestValues: Params): Try<Response<String>> =
        Try { userRepository.registerUser(requestValues.login, requestValues.password) }
}
