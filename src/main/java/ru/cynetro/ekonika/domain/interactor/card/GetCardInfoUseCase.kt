/*
 * Fetches card info from the card repository, using the limit and offset held in Params, and
 * returns the CardInfo inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.card

import javax.inject.Inject
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CardRepository
import ru.cynetro.ekonika.utils.Try

class GetCardInfoUseCase @Inject constructor(
    private val cardRepository: CardRepository
) : UseCaseWithRequestValues<GetCardInfoUseCase.Params, CardInfo> {

    override suspend fun execute(requestValues: Params): Try<CardInfo> {
        return Try.invoke {
            // Named arguments keep the two Int values from being swapped if the repository's
            // parameter order changes.
            cardRepository.getCardInfo(
                limit = requestValues.limit,
                offset = requestValues.offset
            )
        }
    }

    /**
     * Params() with no arguments asks for limit 30 at offset 0.
     */
    data class Params(
        val limit: Int = 30,
        val offset: Int = 0
    )
}
