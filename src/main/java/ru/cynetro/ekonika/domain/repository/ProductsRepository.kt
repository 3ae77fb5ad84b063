package ru.cynetro.ekonika.domain.repository

import retrofit2.Response
import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.domain.entity.BookProduct
import ru.cynetro.ekonika.domain.entity.OfferForBooking
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.entity.Shop

interface ProductsRepository {
    /**
     * searchQuery, ean, limit and offset are nullable, so a search may omit the text, the ean
     * filter or paging.
     */
    suspend fun getProducts(searchQuery: String?, ean: Long?, limit: Int?, offset: Int?): ProductItems

    suspend fun getProductDetails(productId: String): ProductDetails
    suspend fun getProductDetailsByCode(productCode: String): ProductDetails
    suspend fun addToFavorites(offerId: String): FavoriteResponse
    suspend fun removeFromFavorites(offerId: String): FavoriteResponse
    suspend fun getFavoritesList(limit: Int?, offset: Int?): ProductItems

    suspend fun clearFavoritesList(): Boolean

    suspend fun getAvailableOffersForBooking(productId: String, cityId: String): List<OfferForBooking>

    /**
     * bookProducts and subscribeOnProduct return raw Retrofit responses; the caller must check the
     * status.
     */
    suspend fun bookProducts(body: BookProduct): Response<String>

    suspend fun subscribeOnProduct(email: String, offerIdList: List<String>): Response<String>

    suspend fun getAvailableShops(offerId: String, cityId: String): List<Shop>
    /**
     * Unlike getAvailableShops, this takes a city name rather than an id.
     */
    suspend fun getAvaliableShopsPickup(cityName: String): List<Shop>
}
