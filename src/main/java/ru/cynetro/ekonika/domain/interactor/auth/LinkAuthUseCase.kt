/*
 * Signs in with a login and magic link through the repository; on success the returned Profile is
 * cached, and the Try is returned unchanged.
 */
package ru.cynetro.ekonika.domain.interactor.auth

import javax.inject.Inject

import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.AuthRepository
import ru.cynetro.ekonika.utils.Try

class LinkAuthUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    private val cache: Cache
) : UseCaseWithRequestValues<LinkAuthUseCase.Params, Profile> {

    override suspend fun execute(requestValues: Params): Try<Profile> {
        val result = Try { authRepository.linkAuth(requestValues.login, requestValues.magicLink) }

        // A failed attempt skips the cache write, so any profile cached earlier stays in place.
        if (result is Try.Success) {
            cache.profile = result.value
        }

        return result
    }

    data class Params(val login: String, val magicLink: String)
}
