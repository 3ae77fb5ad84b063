/*
 * Signs in with a login and password through the repository, caches the returned Profile on
 * success, and returns the outcome as a Try.
 */
package ru.cynetro.ekonika.domain.interactor.auth

import javax.inject.Inject

import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.AuthRepository
import ru.cynetro.ekonika.utils.Try

class LoginPasswordAuthUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    private val cache: Cache
) : UseCaseWithRequestValues<LoginPasswordAuthUseCase.Params, Profile> {

    override suspend fun execute(requestValues: Params): Try<Profile> {
        val result = Try { authRepository.loginPasswordAuth(requestValues.login, requestValues.password) }

        // The cache is written before returning, so a caller that reads cache.profile after a
        // successful execute sees the new profile.
        if (result is Try.Success) {
            cache.profile = result.value
        }

        return result
    }

    data class Params(val login: String, val password: String)
}
