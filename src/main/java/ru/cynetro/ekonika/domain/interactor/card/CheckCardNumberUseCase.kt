/*
 * Checks a card number for a given card source through the card repository and returns the
 * repository's Retrofit Response of String inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.card

import javax.inject.Inject
import retrofit2.Response
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CardRepository
import ru.cynetro.ekonika.utils.Try

class CheckCardNumberUseCase @Inject constructor(
    private val cardRepository: CardRepository
) : UseCaseWithRequestValues<CheckCardNumberUseCase.Params, Response<String>> {

    override suspend fun execute(requestValues: Params): Try<Response<String>> {
        return Try.invoke {
            // Both strings are forwarded unchanged and in this order, because nothing here
            // validates or trims them.
            cardRepository.checkCardNumber(
                requestValues.cardNumber,
                requestValues.cardSource
            )
        }
    }

    data class Params(
        val cardNumber: String,
        val cardSource: String
    )
}
