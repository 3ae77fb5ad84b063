/*
 * Attaches a loyalty card through the card repository. A caller wraps the binding data in Params,
 * and execute passes it on and returns the repository's Boolean result inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.card

import javax.inject.Inject
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.CardRepository
import ru.cynetro.ekonika.utils.Try

class AttachLoyaltyCard @Inject constructor(
    private val cardRepository: CardRepository
) : UseCaseWithRequestValues<AttachLoyaltyCard.Params, Boolean> {

    override suspend fun execute(
        requestValues: Params
    ): Try<Boolean> {
        // The repository is reached only inside Try.invoke, so callers get a Try rather than a
        // bare Boolean.
        return Try.invoke { cardRepository.attachLoyaltyCard(requestValues.loyaltyCardBindingData) }
    }

    data class Params(
        val loyaltyCardBindingData: LoyaltyCardBindingData
    )

}
