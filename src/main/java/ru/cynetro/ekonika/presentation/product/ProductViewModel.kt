/*
 * Backs a product screen: it loads one product's details, the user's cart and two recommendation
 * lists, and publishes each through its own LiveData for the fragment to observe. setupRouter must
 * run first, because every navigation method reads the lateinit router and containerHead it sets.
 * Long work runs in viewModelScope. Product loading, cart adds and subscriptions go through a
 * progressable flow whose states are handed to ProductDetailsCollector, AddToCartStatusCollector
 * or the subscription LiveData. Favourite toggles on the main product share one job so that they
 * cannot overlap, and several actions also send analytics events.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerRecommendationOptions
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.ProductExponeaData
import ru.cynetro.ekonika.domain.entity.toProductExponeaData
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsByCodeUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.SubscribeOnProductUseCase
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.booking.BookingFragment
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

/**
 * Most collaborators are internal rather than private, so helpers that receive this view model
 * from the same module, such as the collectors, can call them.
 */
class ProductViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    internal val getProductDetailsUseCase: GetProductDetailsUseCase,
    internal val getProductDetailsByCodeUseCase: GetProductDetailsByCodeUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    internal val subscribeOnProductUseCase: SubscribeOnProductUseCase,
    internal val getCartUseCase: GetCartUseCase,
    internal val addToCartUseCase: AddItemToCartUseCase,
    private val preferences: Preferences,
    private val accountFieldValidationProvider: AccountFieldValidationProvider,
    private val cache: Cache,
    private val cartStorage: CartStorage,
    internal val appsFlyerInstance: AppsFlyerInstance
) : ViewModel() {

    /**
     * Set only by setupRouter; reading it or router earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router

    /**
     * Holds the latest loading state; navigateToBooking and navigateFullImage act only when it is
     * Completed with a Success result.
     */
    internal val _productLiveData = MutableLiveData<ProgressableTry<ProductDetails>>()
    internal val _productQuantityStateLiveData = MutableLiveData<QuantityState>()
    /**
     * SingleLiveEvent rather than MutableLiveData, so a one-off result is meant for a single
     * delivery and not replayed as lasting state.
     */
    private val _addToFavoritesStatusLiveData = SingleLiveEvent<Try<*>>()
    private val _removeFromFavoritesStatusLiveData = SingleLiveEvent<Try<*>>()
    private val _addToFavoritesAccessoriesStatusLiveData = SingleLiveEvent<Try<*>>()
    private val _removeFromFavoritesAccessoriesStatusLiveData = SingleLiveEvent<Try<*>>()
    internal val _subscriptionStatusLiveData = SingleLiveEvent<ProgressableTry<*>>()
    /**
     * Written by AddToCartStatusCollector, which also receives fromDialog and query from
     * addToCart.
     */
    internal val _addToCartStatusLiveData = SingleLiveEvent<ProductStateToClickOrigin>()
    private val _userEmailLiveData = MutableLiveData<String>()
    internal val _cartItemsLiveData = MutableLiveData<List<CartItem>>()
    private val _fieldSubscriptionEmailErrorLiveData = SingleLiveEvent<DelegatedString>()
    private val _dialogSubscriptionErrorLiveData = SingleLiveEvent<DelegatedString>()
    private val _productRecommendation = MutableLiveData<List<ProductExponeaData>>()
    private val _buyWithThisProduction = MutableLiveData<List<ProductExponeaData>>()
    internal val firebaseAnalytics = Firebase.analytics

    /**
     * Read-only views over the mutable fields, so the fragment can observe but not write.
     */
    val productLiveData: LiveData<ProgressableTry<ProductDetails>> get() = _productLiveData
    val productQuantityStateLiveData: LiveData<QuantityState> get() = _productQuantityStateLiveData
    val addToFavoritesStatusLiveData: LiveData<Try<*>> get() = _addToFavoritesStatusLiveData
    val removeFromFavoritesStatusLiveData: LiveData<Try<*>> get() = _removeFromFavoritesStatusLiveData
    val addToFavoritesAccessoriesStatusLiveData: LiveData<Try<*>> get() = _addToFavoritesAccessoriesStatusLiveData
    val removeFromFavoritesAccessoriesStatusLiveData: LiveData<Try<*>> get() = _removeFromFavoritesAccessoriesStatusLiveData
    val subscriptionStatusLiveData: LiveData<ProgressableTry<*>> get() = _subscriptionStatusLiveData
    val addToCartStatusLiveData: LiveData<ProductStateToClickOrigin> get() = _addToCartStatusLiveData
    val userEmailLiveData: LiveData<String> get() = _userEmailLiveData
    val cartItemsLiveData: LiveData<List<CartItem>> get() = _cartItemsLiveData
    val fieldSubscriptionEmailErrorLiveData: LiveData<DelegatedString> get() = _fieldSubscriptionEmailErrorLiveData
    val dialogSubscriptionErrorLiveData: LiveData<DelegatedString> get() = _dialogSubscriptionErrorLiveData
    val productRecommendation: LiveData<List<ProductExponeaData>> = _productRecommendation
    val buyWithThisProduction: LiveData<List<ProductExponeaData>> = _buyWithThisProduction

    // Keeps a second favourites toggle from starting while one is still running
    private var toggleFavouritesJob: Job? = null

    /**
     * Recommendation identifiers passed as the id of CustomerRecommendationOptions, one per list.
     */
    companion object {
        const val BUY_WITH_THIS_PRODUCTION = "5c98ce7c40112b6a551cfbaa"
        const val SIMILAR_MODELS = "5c94cea140112b6a580d03fc"
    }

    /**
     * Each container has its own Cicerone, so the router is looked up by the same key that later
     * screens receive as containerHead.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    /**
     * A variant is opened in place by reloading this view model's product, not by pushing a new
     * screen.
     */
    fun navigateToVariant(productId: String) {
        loadProduct(productId)
    }

    /**
     * Pushes a new ProductFragment on the same container, so accessories get their own view model
     * and back stack entry.
     */
    fun navigateToAccessories(productId: String) {
        router.navigateTo(screenFragment(ProductFragment(productId, containerHead)))
    }

    /**
     * Does nothing while the product is still loading or failed to load, because no ProductDetails
     * is available to hand to BookingFragment.
     */
    fun navigateToBooking() {
        val productState = _productLiveData.value
        if (productState is ProgressableTry.Completed<ProductDetails>) {
            val result = productState.result
            if (result is Try.Success<ProductDetails>) {
                router.navigateTo(screenFragment(BookingFragment(result.value, containerHead)))
            }
        }
    }

    fun navigateToCart() {
        router.navigateTo(screenFragment(CartFragment(containerHead)))
    }

    fun navigateToSizesTable() {
        val mTitle: DelegatedString = DelegatedString.res(R.string.sizes_table)
        val url = "https://store.example/sizes-table?mobileapp=y"
        router.navigateTo(screenFragment(WebViewFragment(mTitle, url, containerHead)))
    }

    /**
     * A missing profile or a null email both publish an empty string, so observers always receive
     * a non-null value.
     */
    fun obtainProfileEmail() {
        var mail = ""
        val email = cache.profile?.email
        if (email != null) mail = email
        _userEmailLiveData.value = mail
    }

    /**
     * A non-empty productCode takes priority: loadProduct("42", "A1") fetches by code "A1" and
     * ignores "42" for the request, though productId is still given to ProductDetailsCollector.
     */
    fun loadProduct(productId: String, productCode: String = "") {
        viewModelScope.launch {
            progressable {
                if (productCode.isNotEmpty()) {
                    getProductDetailsByCodeUseCase.execute(GetProductDetailsByCodeUseCase.Params(productCode))
                } else {
                    getProductDetailsUseCase.execute(GetProductDetailsUseCase.Params(productId))
                }
            }.collect(ProductDetailsCollector(this@ProductViewModel, productId)::emit)
        }
    }

    /**
     * Asks Exponea for the list stored in _buyWithThisProduction, keyed on the product's vendor
     * code with a weight of "1".
     */
    internal fun getBuyWithThisProduction(
        product: ProductDetails
    ) {
        // The item key is the product's vendor code
        val properties = LinkedHashMap<String, String>()
        properties[product.vendorCode] = "1"

        val recommendationOptions = CustomerRecommendationOptions(
            id = BUY_WITH_THIS_PRODUCTION,
            fillWithRandom = true,
            items = properties,
            noTrack = false
        )

        // postValue works from any thread, so the SDK callbacks need not run on the main thread.
        // On failure an empty list is posted, so observers clear the list instead of keeping an
        // old one.
        Exponea.fetchRecommendation(
            recommendationOptions = recommendationOptions,
            success = {
                _buyWithThisProduction.postValue(it.results.mapNotNull { it.toProductExponeaData() }
                )
            },
            failure = {
                _buyWithThisProduction.postValue(listOf())
            }
        )
    }

    /**
     * Same request as getBuyWithThisProduction but with the SIMILAR_MODELS id, and results go to
     * _productRecommendation.
     */
    internal fun getRecommendation(product: ProductDetails) {
        val properties = LinkedHashMap<String, String>()
        properties[product.vendorCode] = "1"

        val recommendationOptions = CustomerRecommendationOptions(
            id = SIMILAR_MODELS,
            fillWithRandom = true,
            items = properties,
            noTrack = false
        )

        Exponea.fetchRecommendation(
            recommendationOptions = recommendationOptions,
            success = {
                _productRecommendation.postValue(it.results.mapNotNull { it.toProductExponeaData() })
            },
            failure = {
                _productRecommendation.postValue(listOf())
            }
        )
    }

    /**
     * Each call starts another collection on cartStorage that lasts until viewModelScope is
     * cancelled. A null cart or null items publishes an empty list.
     */
    fun loadCart() {
        viewModelScope.launch {
            cartStorage.observe().collect { cart ->
                _cartItemsLiveData.value = cart?.items.orEmpty()
            }
        }
    }

    /**
     * Returns silently while any add or remove on the main product is still running, since both
     * methods share toggleFavouritesJob.
     */
    fun addToFavorites(productId: String, name: String) {
        if (toggleFavouritesJob?.isActive == true) return
        toggleFavouritesJob = viewModelScope.launch {
            _addToFavoritesStatusLiveData.postValue(
                addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(productId))
            )
            // Analytics are sent after the result is posted, whether the use case succeeded or
            // failed.
            firebaseAnalytics.logEvent(
                "goods_favoirtes_add",
                bundleOf(
                    "favoirtes_add_id" to productId,
                    "favoirtes_add_name" to name
                )
            )
            appsFlyerInstance.trackEvent(
                "goods_favoirtes_add", mapOf(
                    Pair("favoirtes_add_id", productId),
                    Pair("favoirtes_add_name", name)
                )
            )
        }
    }

    fun removeFromFavorites(productId: String) {
        if (toggleFavouritesJob?.isActive == true) return
        toggleFavouritesJob = viewModelScope.launch {
            _removeFromFavoritesStatusLiveData.postValue(
                removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(productId))
            )
        }
    }

    /**
     * Accessory toggles skip the job guard, so several can run at once, and their results go to
     * separate LiveData from the main product's.
     */
    fun addToFavoritesAccessories(productId: String, name: String) {
        viewModelScope.launch {
            _addToFavoritesAccessoriesStatusLiveData.postValue(
                addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(productId))
            )
        }
    }

    fun removeFromFavoritesAccessories(productId: String) {
        viewModelScope.launch {
            _removeFromFavoritesAccessoriesStatusLiveData.postValue(
                removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(productId))
            )
        }
    }

    /**
     * The offer is added inside progressable, so observers see progress and then the outcome, and
     * fromDialog and query travel with the state.
     */
    fun addToCart(
        offerId: String,
        fromDialog: Boolean,
        query: String?
    ) {
        viewModelScope.launch {
            progressable {
                addToCartUseCase.execute(AddItemToCartUseCase.Params(offerId))
            }.collect(AddToCartStatusCollector(this@ProductViewModel, fromDialog, query)::emit)
        }
    }

    fun requestSubscription(email: String, selectedItems: List<Offer>) {
        // Checks run in order and only the first failure is reported: an empty email gives the
        // empty-field error even if no offers are selected. Email errors go to the field LiveData
        // and the empty selection goes to the dialog LiveData.
        when {
            accountFieldValidationProvider.emailIsEmpty(email) ->
                _fieldSubscriptionEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_empty_field)
            accountFieldValidationProvider.emailIsMalformed(email) ->
                _fieldSubscriptionEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_malformed_email)
            selectedItems.isEmpty() ->
                _dialogSubscriptionErrorLiveData.value = DelegatedString.res(R.string.product_subscribe_zero_offers_selected)
            else -> viewModelScope.launch {
                progressable {
                    RequestSubscriptionAction(this@ProductViewModel, email, selectedItems)()
                }.collect { state ->
                    _subscriptionStatusLiveData.value = state
                }
            }
        }
    }

    /**
     * position is passed on unchanged as the starting image for FullImageFragment, along with all
     * images from product.getImages().
     */
    fun navigateFullImage(position: Int) {
        val productState = _productLiveData.value
        if (productState is ProgressableTry.Completed<ProductDetails>) {
            val result = productState.result
            if (result is Try.Success<ProductDetails>) {
                val product = result.value
                router.navigateTo(screenFragment(FullImageFragment(containerHead, position, product.getImages())))
            }
        }
    }

    /**
     * The timestamp is the current time in seconds since the epoch, as a Double.
     */
    internal fun sendExponea(eventName: String, propertiesList: PropertiesList) =
        Exponea.trackEvent(
            properties = propertiesList,
            timestamp = Calendar.getInstance().timeInMillis / 1000.0,
            eventType = eventName
        )

    /**
     * Holds the injected dependencies and builds a new ProductViewModel for each SavedStateHandle
     * it is given.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getProductDetailsUseCase: GetProductDetailsUseCase,
        private val getProductDetailsByCodeUseCase: GetProductDetailsByCodeUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val subscribeOnProductUseCase: SubscribeOnProductUseCase,
        private val getCartUseCase: GetCartUseCase,
        private val addToCartUseCase: AddItemToCartUseCase,
        private val preferences: Preferences,
        private val accountFieldValidationProvider: AccountFieldValidationProvider,
        private val cache: Cache,
        private val cartStorage: CartStorage,
        private val appsFlyerInstance: AppsFlyerInstance,
    ) : ViewModelFactory<ProductViewModel> {
        // Arguments are positional and must stay in the constructor's order, since several
        // neighbours share a type and a swap could still compile.
        override fun create(handle: SavedStateHandle) = ProductViewModel(
            handle,
            localCiceroneHolder,
            getProductDetailsUseCase,
            getProductDetailsByCodeUseCase,
            addToFavoritesUseCase,
            removeFromFavoritesUseCase,
            subscribeOnProductUseCase,
            getCartUseCase,
            addToCartUseCase,
            preferences,
            accountFieldValidationProvider,
            cache,
            cartStorage,
            appsFlyerInstance
        )
    }
}
