/*
 * Declares suspending loyalty-card calls. The number check and the bind call return the raw
 * Retrofit Response, so callers read its status and body themselves. The other two return a mapped
 * CardInfo page or a Boolean.
 */
package ru.cynetro.ekonika.domain.repository

import retrofit2.Response
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardParameters

interface CardRepository {
    suspend fun checkCardNumber(cardNumber: String, cardSource: String): Response<String>
    suspend fun bindCard(cardParameters: CardParameters): Response<String>
    suspend fun getCardInfo(limit: Int, offset: Int): CardInfo
    suspend fun attachLoyaltyCard(data: LoyaltyCardBindingData): Boolean
}
