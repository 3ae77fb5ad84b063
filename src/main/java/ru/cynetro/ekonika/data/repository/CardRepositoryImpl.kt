/*
 * Implements CardRepository as a stateless adapter over EkonikaApiService. Each method builds or
 * passes on a request and awaits the call. It returns the raw Retrofit Response from the data
 * field, a CardInfo mapped by toEntity, or a boolean result.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import retrofit2.Response
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.card.BindCardRequest
import ru.cynetro.ekonika.data.remote.request.card.CheckCardNumberRequest
import ru.cynetro.ekonika.data.remote.request.card.GetCardInfoRequest
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.data.remote.response.card.toEntity
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardParameters
import ru.cynetro.ekonika.domain.repository.CardRepository

class CardRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : CardRepository {

    /**
     * The Retrofit Response is returned unchanged, so checking the HTTP status and error body is
     * left to the caller.
     */
    override suspend fun checkCardNumber(cardNumber: String, cardSource: String): Response<String> {
        val request = CheckCardNumberRequest(cardNumber, cardSource)
        return apiService.checkCardNumber(request).data
    }

    override suspend fun bindCard(cardParameters: CardParameters): Response<String> {
        // The arguments are passed by position, so their order must match BindCardRequest's
        // constructor parameters or fields will be swapped silently.
        val request = with(cardParameters) {
            BindCardRequest(
                cardNumber,
                cardSource,
                email,
                name,
                phone,
                surname
            )
        }
        return apiService.bindCard(request).data
    }

    /**
     * limit and offset are forwarded unchanged for paging.
     */
    override suspend fun getCardInfo(limit: Int, offset: Int): CardInfo {
        val request = GetCardInfoRequest(limit, offset)
        return apiService.getCardInfo(request).result.toEntity()
    }

    /**
     * Unlike the other methods, this one takes the request object from the caller as is and
     * returns only the boolean result.
     */
    override suspend fun attachLoyaltyCard(data: LoyaltyCardBindingData): Boolean {
        return apiService.attachLoyaltyCard(data).result
    }
}
