/*
 * Fetches the profile through the repository inside Try and keeps the cached profile in step with
 * the outcome, then hands that same Try back to the caller.
 */
package ru.cynetro.ekonika.domain.interactor.user

import javax.inject.Inject
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.UserRepository
import ru.cynetro.ekonika.extensions.isApiError
import ru.cynetro.ekonika.utils.Try

class GetProfileUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val cache: Cache
) : UseCase<Profile> {

    override suspend fun execute(): Try<Profile> {
        val result = Try { userRepository.getProfile() }
        // Failures that do not pass isApiError match neither inner action, so an earlier cached
        // profile survives them.
        when (result) {
            is Try.Failure -> {
                // Only an API error invalidates the cached profile
                if (result.isApiError()) {
                    cache.profile = null
                }
            }
            is Try.Success -> {
                // A success replaces the cached profile with the one just fetched.
                cache.profile = result.value
            }
        }
        return result
    }
}
