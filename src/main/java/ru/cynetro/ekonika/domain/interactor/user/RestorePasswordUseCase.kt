/*
 * Restores a password from a magic link, a new password and the login, then updates the cached
 * profile the same way the profile fetch does: a success stores the returned profile, and a
 * failure that passes isApiError clears it.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.extensions.isApiError
import ru.cynetro.ekonika.utils.Try

class RestorePasswordUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val cache: Cache
) : UseCaseWithRequestValues<RestorePasswordUseCase.Params, Profile> {

    data class Params(
        val magicLink: String,
        val password: String,
        val login: String
    )

    override suspend fun execute(requestValues: Params): Try<Profile> {
        val result = Try {
            // Named arguments keep the three String values from being swapped, since they all
            // share one type.
            userRepository.restorePassword(
                magicLink = requestValues.magicLink,
                password = requestValues.password,
                login = requestValues.login
            )
        }
        /**
         * Any other failure changes nothing, so a previously cached profile remains.
         */
        when (result) {
            is Try.Failure -> {
                // Only an API error invalidates the cached profile
                if (result.isApiError()) {
                    cache.profile = null
                }
            }
            is Try.Success -> {
                cache.profile = result.value
            }
        }
        return result
    }
}
