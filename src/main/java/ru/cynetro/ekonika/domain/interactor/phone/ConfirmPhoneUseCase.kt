/*
 * Submits a phone confirmation code: execute hands the code from Params to the phone repository's
 * confirmPhone inside Try and returns its wrapped boolean result.
 */
package ru.cynetro.ekonika.domain.interactor.phone

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.response.ResponseWrapper
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.PhoneRepository
import ru.cynetro.ekonika.utils.Try

class ConfirmPhoneUseCase @Inject constructor(
    private val phoneRepository: PhoneRepository
) : UseCaseWithRequestValues<ConfirmPhoneUseCase.Params, ResponseWrapper<Boolean>> {

    /**
     * Only the code is sent; no phone number travels with it from here.
     */
    data class Params(
        val code: String
    )

    override suspend fun execute(
        requestValues: Params
    ) = Try {
        phoneRepository.confirmPhone(requestValues.code)
    }
}
