/*
 * Starts a guest session by delegating to the authentication repository and handing back the
 * resulting Session wrapped in a Try, with no caching step.
 */
package ru.cynetro.ekonika.domain.interactor.auth

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.Session
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.AuthRepository
import ru.cynetro.ekonika.utils.Try

class AuthAsGuestUseCase @Inject constructor(
    private val authRepository: AuthRepository
) : UseCase<Session> {

    override suspend fun execute(): Try<Session> = Try {
        authRepository.authAsGuest()
    }
}
