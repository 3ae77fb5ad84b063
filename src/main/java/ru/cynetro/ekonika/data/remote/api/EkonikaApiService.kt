/*
 * Declares backend endpoints as Retrofit suspend functions. Each one maps an HTTP verb and a
 * relative path, resolved against the Retrofit base URL, to request and response models. @Path
 * arguments fill path segments, @Query arguments become URL parameters, and @Body objects are
 * serialized by the converter configured on the Retrofit instance. Most calls decode into
 * ResponseWrapper around a typed payload. anonymousAuth and checkUpdate decode a bare response
 * type, and cleanCart discards the body. Several paths serve two verbs, such as v1/cart,
 * v1/orders, v1/cities/stores and v1/user/profile, so the verb alone selects the operation.
 */
package ru.cynetro.ekonika.data.remote.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import ru.cynetro.ekonika.data.remote.request.PostFeedbackRequest
import ru.cynetro.ekonika.data.remote.request.auth.AnonymousAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.LinkAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.LoginPasswordAuthRequest
import ru.cynetro.ekonika.data.remote.request.auth.SilentAuthRequest
import ru.cynetro.ekonika.data.remote.request.card.BindCardRequest
import ru.cynetro.ekonika.data.remote.request.card.CheckCardNumberRequest
import ru.cynetro.ekonika.data.remote.request.card.GetCardInfoRequest
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.data.remote.request.cities.GetShopsRequest
import ru.cynetro.ekonika.data.remote.request.info.CheckUpdateRequest
import ru.cynetro.ekonika.data.remote.request.order.GetOrderDetailsRequest
import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.request.phone.CheckPhoneRequest
import ru.cynetro.ekonika.data.remote.request.phone.ConfirmPhoneRequest
import ru.cynetro.ekonika.data.remote.request.products.BookProductRequest
import ru.cynetro.ekonika.data.remote.request.products.PostProductSubscribeRequest
import ru.cynetro.ekonika.data.remote.request.sections.GetCatalogSectionRequest
import ru.cynetro.ekonika.data.remote.request.user.ChangePasswordRequest
import ru.cynetro.ekonika.data.remote.request.user.ConfirmRegisterRequest
import ru.cynetro.ekonika.data.remote.request.user.EditProfileRequest
import ru.cynetro.ekonika.data.remote.request.user.RegisterUserRequest
import ru.cynetro.ekonika.data.remote.request.user.RestorePasswordRequest
import ru.cynetro.ekonika.data.remote.response.GetCartResponse
import ru.cynetro.ekonika.data.remote.response.ResponseWrapper
import ru.cynetro.ekonika.data.remote.response.auth.AuthResponse
import ru.cynetro.ekonika.data.remote.response.card.GetCardInfoResponse
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.data.remote.response.cities.GetCitiesResponse
import ru.cynetro.ekonika.data.remote.response.cities.GetShopsResponse
import ru.cynetro.ekonika.data.remote.response.dashboard.GetDashboardResponse
import ru.cynetro.ekonika.data.remote.response.delivery.GetDeliveryPointsResponse
import ru.cynetro.ekonika.data.remote.response.delivery.GetDeliveryTypesResponse
import ru.cynetro.ekonika.data.remote.response.file.UploadFileResponse
import ru.cynetro.ekonika.data.remote.response.info.CheckUpdateResponse
import ru.cynetro.ekonika.data.remote.response.orders.GetOrderDetailsResponse
import ru.cynetro.ekonika.data.remote.response.orders.GetOrderListResponse
import ru.cynetro.ekonika.data.remote.response.payment.GetAvaliablePaymentsResponse
import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.data.remote.response.products.GetAvailableOffersForBookingResponse
import ru.cynetro.ekonika.data.remote.response.products.GetFavoritesResponse
import ru.cynetro.ekonika.data.remote.response.products.GetProductDetailsResponse
import ru.cynetro.ekonika.data.remote.response.products.GetProductsResponse
import ru.cynetro.ekonika.data.remote.response.sections.GetCatalogResponse
import ru.cynetro.ekonika.data.remote.response.sections.GetCatalogSectionResponse
import ru.cynetro.ekonika.data.remote.response.stocks.GetStockInfoResponse
import ru.cynetro.ekonika.data.remote.response.user.GetProfileResponse
import ru.cynetro.ekonika.domain.entity.FeedbackTheme

interface EkonikaApiService {

    /**
     * registerUser and confirmRegister type their payload as a retrofit2 Response nested inside
     * ResponseWrapper. bookProducts, subscribeOnProduct, bindCard and checkCardNumber use the same
     * shape.
     */
    @POST("v1/user/register")
    suspend fun registerUser(@Body body: RegisterUserRequest): ResponseWrapper<Response<Boolean>>

    @POST("v1/user/confirm_register")
    suspend fun confirmRegister(@Body body: ConfirmRegisterRequest): ResponseWrapper<Response<String>>

    @POST("v1/user/restore_password")
    suspend fun restorePassword(@Body body: RestorePasswordRequest): ResponseWrapper<GetProfileResponse>

    @POST("v1/user/logout")
    suspend fun logoutUser(): ResponseWrapper<Boolean>

    @POST("v1/user/change_password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): ResponseWrapper<Boolean>

    /**
     * GET reads the profile and POST on the same path edits it, and both decode into
     * GetProfileResponse.
     */
    @GET("v1/user/profile")
    suspend fun getProfile(): ResponseWrapper<GetProfileResponse>

    @POST("v1/user/profile")
    suspend fun editProfile(@Body body: EditProfileRequest): ResponseWrapper<GetProfileResponse>

    /**
     * Login, password restore and magic-link sign-in return the profile payload. Silent auth
     * returns only a boolean, and anonymous auth returns a bare AuthResponse with no wrapper.
     */
    @POST("v1/authentication/user")
    suspend fun loginPasswordAuth(@Body body: LoginPasswordAuthRequest): ResponseWrapper<GetProfileResponse>

    @POST("v1/authentication/anonymous")
    suspend fun anonymousAuth(@Body body: AnonymousAuthRequest): AuthResponse

    @POST("v1/authentication/silent")
    suspend fun silentAuth(@Body body: SilentAuthRequest): ResponseWrapper<Boolean>

    @POST("v1/authentication/magic_link")
    suspend fun linkAuth(@Body body: LinkAuthRequest): ResponseWrapper<GetProfileResponse>

    @POST("v1/phone/check")
    suspend fun checkPhone(@Body body: CheckPhoneRequest): ResponseWrapper<Boolean>

    @POST("v1/phone/confirm")
    suspend fun confirmPhone(@Body body: ConfirmPhoneRequest): ResponseWrapper<Boolean>

    @Multipart
    @POST("v1/persistent/upload")
    suspend fun uploadFile(
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): ResponseWrapper<UploadFileResponse>

    @GET("v1/cart")
    suspend fun getCart(): ResponseWrapper<GetCartResponse>

    /**
     * With a Unit return no body is decoded, but a non-2xx status still makes the suspend call
     * throw.
     */
    @DELETE("v1/cart")
    suspend fun cleanCart()

    /**
     * The offer id is URL-encoded into its segment, so a slash in it cannot add path levels.
     * Adding takes an offer id while removing takes a product id, and both return a cart payload.
     */
    @POST("v1/cart/products/{offerId}")
    suspend fun addItemToCart(@Path("offerId") offerId: String): ResponseWrapper<GetCartResponse>

    @DELETE("v1/cart/products/{productId}")
    suspend fun deleteItemFromCart(@Path("productId") productId: String): ResponseWrapper<GetCartResponse>

    /**
     * The promo code goes in the query string of a POST that has no body.
     */
    @POST("v1/cart/promos")
    suspend fun applyPromo(@Query("code") promoCode: String): ResponseWrapper<GetCartResponse>

    /**
     * A null cityId drops city_id from the URL rather than sending an empty value.
     */
    @GET("v2/sections/all")
    suspend fun getCatalogTopSection(@Query("city_id") cityId: String?): ResponseWrapper<GetCatalogResponse>

    /**
     * Filtering is a POST with the criteria in the body, unlike the top-level GET above.
     */
    @POST("v1/sections/filter")
    suspend fun getCatalogSection(@Body body: GetCatalogSectionRequest): ResponseWrapper<GetCatalogSectionResponse>

    @GET("v1/stocks/info/{stockId}")
    suspend fun getStockInfo(@Path("stockId") stockId: String): ResponseWrapper<GetStockInfoResponse>

    /**
     * search and ean are independent, and each null one is left out of the URL. Kotlin callers
     * that omit limit and offset send 30 and 0, so the first page holds 30 items. Passing null
     * omits them instead.
     */
    @GET("v1/products/search")
    suspend fun getProducts(
        @Query("search") search: String?,
        @Query("ean") ean: Long?,
        @Query("limit") limit: Int? = 30,
        @Query("offset") offset: Int? = 0
    ): ResponseWrapper<GetProductsResponse>

    @GET("v2/products/info/id/{productId}")
    suspend fun getProductDetails(@Path("productId") productId: String): ResponseWrapper<GetProductDetailsResponse>

    /**
     * Shares its response model with the id lookup above; only the path segment differs.
     */
    @GET("v2/products/info/code/{productCode}")
    suspend fun getProductDetailsByCode(@Path("productCode") productCode: String): ResponseWrapper<GetProductDetailsResponse>

    /**
     * Paged like getProducts, with the same defaults of 30 and 0.
     */
    @GET("v1/products/favorites")
    suspend fun getFavorites(
        @Query("limit") limit: Int? = 30,
        @Query("offset") offset: Int? = 0
    ): ResponseWrapper<GetFavoritesResponse>

    @POST("v1/products/favorites/{productId}")
    suspend fun addToFavorites(@Path("productId") productId: String): ResponseWrapper<FavoriteResponse>

    /**
     * Removes one product. clearFavorites below sends DELETE to the same base path without an id.
     */
    @DELETE("v1/products/favorites/{productId}")
    suspend fun removeFromFavourites(@Path("productId") productId: String): ResponseWrapper<FavoriteResponse>

    @DELETE("v1/products/favorites")
    suspend fun clearFavorites(): ResponseWrapper<Boolean>

    @POST("v1/products/booking")
    suspend fun bookProducts(@Body body: BookProductRequest): ResponseWrapper<Response<String>>

    /**
     * The offer id and city id fill two path segments. getAvailableOffersForBooking uses a product
     * id in a different path layout.
     */
    @GET("v1/products/{offerId}/bookings/cities/{cityId}/stores")
    suspend fun getAvailableShops(
        @Path("offerId") offerId: String,
        @Path("cityId") cityId: String
    ): ResponseWrapper<GetShopsResponse>

    @GET("v1/products/bookings/{productId}/cities/{cityId}")
    suspend fun getAvailableOffersForBooking(
        @Path("productId") productId: String,
        @Path("cityId") cityId: String
    ): ResponseWrapper<GetAvailableOffersForBookingResponse>

    /**
     * Pre-checkout and checkout take the same PostOrderRequest body, so one built request can go
     * to both; they differ only in response model.
     */
    @POST("v1/orders/pre_checkout")
    suspend fun preCheckout(@Body body: PostOrderRequest): ResponseWrapper<PreCheckoutResponse>

    @POST("v1/orders/checkout")
    suspend fun postOrder(@Body body: PostOrderRequest): ResponseWrapper<CheckoutResponse>

    /**
     * Unlike the product and favorite lists, limit and offset are required and have no defaults.
     * POST on the same path fetches one order's details from a request body.
     */
    @GET("v1/orders")
    suspend fun getOrderList(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): ResponseWrapper<GetOrderListResponse>

    @POST("v1/orders")
    suspend fun getOrderDetails(@Body body: GetOrderDetailsRequest): ResponseWrapper<GetOrderDetailsResponse>

    @POST("v1/products/subscribe")
    suspend fun subscribeOnProduct(@Body body: PostProductSubscribeRequest): ResponseWrapper<Response<String>>

    /**
     * query is non-nullable, so the parameter is present on every call.
     */
    @GET("v1/cities")
    suspend fun getCities(@Query("query") query: String): ResponseWrapper<GetCitiesResponse>

    /**
     * GET takes no input, while POST on the same path sends GetShopsRequest; both decode into
     * GetShopsResponse.
     */
    @GET("v1/cities/stores")
    suspend fun getAllShops(): ResponseWrapper<GetShopsResponse>

    @POST("v1/cities/stores")
    suspend fun getShops(@Body body: GetShopsRequest): ResponseWrapper<GetShopsResponse>

    @GET("v2/dashboard")
    suspend fun getDashboard(): ResponseWrapper<GetDashboardResponse>

    /**
     * All five parameters are non-nullable, so every call must supply the zip code and contact
     * fields, all sent in the query string.
     */
    @GET("v1/delivery/types")
    suspend fun getDeliveryTypes(
        @Query("zip_code") zipCode: String,
        @Query("name") name: String,
        @Query("surname") surname: String,
        @Query("email") email: String,
        @Query("phone") phone: String
    ): ResponseWrapper<GetDeliveryTypesResponse>

    /**
     * Every filter defaults to null and null filters are omitted, so a call with no arguments
     * requests the bare path. A weight of 1.5 is sent as cart_weight=1.5.
     */
    @GET("v1/delivery/points")
    suspend fun getDeliveryPoints(
        @Query("area") area: String? = null,
        @Query("cart_weight") weight: Double? = null,
        @Query("city") city: String? = null
    ): ResponseWrapper<GetDeliveryPointsResponse>

    @GET("v1/payment/types")
    suspend fun getAvailablePayments(@Query("delivery_id") deliveryId: String): ResponseWrapper<GetAvaliablePaymentsResponse>

    /**
     * A null city omits the parameter, and the stores come back in the same GetShopsResponse used
     * by the store lookups above.
     */
    @GET("v1/delivery/pickup")
    suspend fun getAvaliableShopsPickup(@Query("city") city: String?): ResponseWrapper<GetShopsResponse>

    /**
     * Decodes directly into the domain FeedbackTheme list, with no separate response model.
     */
    @GET("v1/feedback/themes")
    suspend fun getFeedbackThemes(): ResponseWrapper<List<FeedbackTheme>>

    @POST("v1/feedback")
    suspend fun postFeedback(@Body body: PostFeedbackRequest): ResponseWrapper<Boolean>

    /**
     * Like anonymousAuth, this decodes a bare response type rather than a ResponseWrapper.
     */
    @POST("v1/info/check_update")
    suspend fun checkUpdate(@Body body: CheckUpdateRequest): CheckUpdateResponse

    /**
     * attachLoyaltyCard returns a boolean payload. bindCard and checkCardNumber return a Response
     * of String, and getCardInfo returns a card info model.
     */
    @POST("v1/user/profile/attach_card")
    suspend fun attachLoyaltyCard(@Body body: LoyaltyCardBindingData): ResponseWrapper<Boolean>

    @POST("v1/user/profile/card")
    suspend fun bindCard(@Body body: BindCardRequest): ResponseWrapper<Response<String>>

    @POST("v1/user/profile/card/check")
    suspend fun checkCardNumber(@Body body: CheckCardNumberRequest): ResponseWrapper<Response<String>>

    @POST("v1/user/profile/card_info")
    suspend fun getCardInfo(@Body body: GetCardInfoRequest): ResponseWrapper<GetCardInfoResponse>

}
