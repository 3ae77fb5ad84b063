/*
 * Implements the products repository by forwarding each call to the injected API service and
 * turning its wrapped reply into a domain value. Most methods take the reply's result field and
 * pass it through an extension mapper, while subscription and booking return the data field as a
 * Retrofit Response unchanged. The class keeps no state beyond the service, so its methods need no
 * particular call order. No method catches errors, so failures from the service reach the caller.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject
import retrofit2.Response
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.products.toBookProductRequest
import ru.cynetro.ekonika.data.remote.request.products.PostProductSubscribeRequest
import ru.cynetro.ekonika.data.remote.response.cities.toShopList
import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.data.remote.response.products.toEntity
import ru.cynetro.ekonika.data.remote.response.products.toProductItems
import ru.cynetro.ekonika.data.remote.response.products.toProductDetails
import ru.cynetro.ekonika.data.remote.response.products.toItemList
import ru.cynetro.ekonika.domain.entity.BookProduct
import ru.cynetro.ekonika.domain.entity.OfferForBooking
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.repository.ProductsRepository

class ProductsRepositoryImpl @Inject constructor(
    private val apiService: EkonikaApiService
) : ProductsRepository {

    /**
     * Lookup by id and lookup by code both end in the same toProductDetails mapping, so callers
     * get the same ProductDetails shape either way.
     */
    override suspend fun getProductDetails(productId: String): ProductDetails {
        return apiService.getProductDetails(productId).result.toProductDetails()
    }

    override suspend fun getProductDetailsByCode(productCode: String): ProductDetails {
        return apiService.getProductDetailsByCode(productCode).result.toProductDetails()
    }

    override suspend fun subscribeOnProduct(email: String, offerIdList: List<String>): Response<String> {
        // Email and offer ids are packed into one request body, and an empty list is sent without
        // any check here.
        val request = PostProductSubscribeRequest(email, offerIdList)
        return apiService.subscribeOnProduct(request).data
    }

    override suspend fun addToFavorites(offerId: String): FavoriteResponse {
        // Returns the service's FavoriteResponse without mapping, unlike most other methods.
        return apiService.addToFavorites(offerId).result
    }

    override suspend fun removeFromFavorites(offerId: String): FavoriteResponse {
        return apiService.removeFromFavourites(offerId).result
    }

    /**
     * A null limit or offset is passed through to the service unchanged.
     */
    override suspend fun getFavoritesList(limit: Int?, offset: Int?): ProductItems {
        return apiService.getFavorites(limit, offset).result.toProductItems()
    }

    override suspend fun clearFavoritesList(): Boolean {
        return apiService.clearFavorites().result
    }

    override suspend fun getAvailableShops(offerId: String, cityId: String): List<Shop> {
        return apiService.getAvailableShops(offerId, cityId).result.toShopList()
    }

    override suspend fun bookProducts(body: BookProduct): Response<String> {
        // The domain booking is converted to the request type before it is sent.
        val request = body.toBookProductRequest()
        return apiService.bookProducts(request).data
    }

    override suspend fun getProducts(
        searchQuery: String?,
        ean: Long?,
        limit: Int?,
        offset: Int?
    ): ProductItems {
        val products = apiService.getProducts(
            search = searchQuery,
            ean = ean,
            offset = offset,
            limit = limit,
        ).result
        // A null total becomes 0, so a reply with items but no total yields ProductItems(0,
        // items), with the list built by toItemList from the same result.
        return ProductItems(products.total ?: 0, products.toItemList())
    }

    override suspend fun getAvailableOffersForBooking(
        productId: String,
        cityId: String,
    ): List<OfferForBooking> {
        return apiService.getAvailableOffersForBooking(
            productId = productId,
            cityId = cityId,
        ).result.toEntity()
    }

    /**
     * The city name goes to the service's city parameter, so shops are chosen by name rather than
     * by the city id that getAvailableShops uses.
     */
    override suspend fun getAvaliableShopsPickup(cityName: String): List<Shop> {
        return apiService.getAvaliableShopsPickup(city = cityName).result.toShopList()
    }
}
