/*
 * Checks a phone number through the phone repository: execute passes the number from Params
 * straight to checkPhone inside Try and returns the wrapped boolean the repository produces.
 */
package ru.cynetro.ekonika.domain.interactor.phone

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.response.ResponseWrapper
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.PhoneRepository
import ru.cynetro.ekonika.utils.Try

class CheckPhoneUseCase @Inject constructor(
    private val phoneRepository: PhoneRepository
) : UseCaseWithRequestValues<CheckPhoneUseCase.Params, ResponseWrapper<Boolean>> {

    /**
     * The number is forwarded as given, with no formatting here.
     */
    data class Params(
        val phone: String
    )

    override suspend fun execute(
        requestValues: Params
    ) = Try {
        phoneRepository.checkPhone(requestValues.phone)
    }
}
