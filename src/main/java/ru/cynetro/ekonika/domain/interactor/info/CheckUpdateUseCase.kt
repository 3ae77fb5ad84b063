/*
 * Asks the injected info repository whether an update exists and returns its CheckUpdateResponse
 * inside a Try. No request values are needed.
 */
package ru.cynetro.ekonika.domain.interactor.info

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.response.info.CheckUpdateResponse
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.InfoRepository
import ru.cynetro.ekonika.utils.Try

class CheckUpdateUseCase @Inject constructor(
    private val infoRepository: InfoRepository
) : UseCase<CheckUpdateResponse> {
    override suspend fun execute(): Try<CheckUpdateResponse> = Try {
        infoRepository.checkUpdate()
    }
}
