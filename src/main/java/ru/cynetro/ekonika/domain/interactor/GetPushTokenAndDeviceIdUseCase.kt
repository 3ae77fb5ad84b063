/*
 * Fetches the push token and device identifier through the repository, taking no input and
 * returning the outcome wrapped in a Try.
 */
package ru.cynetro.ekonika.domain.interactor

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.PushTokenAndDeviceId
import ru.cynetro.ekonika.domain.repository.FirebaseRepository
import ru.cynetro.ekonika.utils.Try

class GetPushTokenAndDeviceIdUseCase @Inject constructor(
    private val firebaseRepository: FirebaseRepository
) : UseCase<PushTokenAndDeviceId> {

    override suspend fun execute(): Try<PushTokenAndDeviceId> = Try { firebaseRepository.getPushTokenAndDeviceId() }
}
