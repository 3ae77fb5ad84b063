/*
 * Runs a silent sign-in for the given login through the repository and returns its Boolean result
 * in a Try, without writing anything to the cache.
 */
package ru.cynetro.ekonika.domain.interactor.auth

import javax.inject.Inject

import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.AuthRepository
import ru.cynetro.ekonika.utils.Try

class SilentAuthUseCase @Inject constructor(
    private val authRepository: AuthRepository
) : UseCaseWithRequestValues<SilentAuthUseCase.Params, Boolean> {

    override suspend fun execute(requestValues: Params): Try<Boolean> = Try {
        authRepository.silentAuth(requestValues.login)
    }

    data class Params(val login: String)

}
