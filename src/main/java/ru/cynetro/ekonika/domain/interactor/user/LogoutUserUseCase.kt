/*
 * Logs the user out through the repository and returns the call's Boolean outcome wrapped in Try,
 * without touching any cache.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.utils.Try

class LogoutUserUseCase @Inject constructor(
    private val userRepository: UserRepository
) : UseCase<Boolean> {

    override suspend fun execute(): Try<Boolean> = Try { userRepository.logoutUser() }
}
