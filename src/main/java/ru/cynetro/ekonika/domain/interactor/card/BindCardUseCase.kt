/*
 * Binds a card with the given card parameters by handing them to the card repository and returning
 * its Retrofit Response of String inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.card

import javax.inject.Inject
import retrofit2.Response
import ru.cynetro.ekonika.domain.entity.CardParameters
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CardRepository
import ru.cynetro.ekonika.utils.Try

class BindCardUseCase @Inject constructor(
    private val cardRepository: CardRepository
) : UseCaseWithRequestValues<BindCardUseCase.Params, Response<String>> {

    override suspend fun execute(requestValues: Params): Try<Response<String>> {
        // The Response is returned as it is, so the caller has to check its status and body.
        return Try.invoke { cardRepository.bindCard(requestValues.cardParameters) }
    }

    data class Params(
        val cardParameters: CardParameters
    )
}
