/*
 * Backs the main screen: it loads the dashboard and the cart counter, toggles favorites on popular
 * products, and sends navigation through the main container's router. Dashboard results flow from
 * GetDashboardUseCase through progressable into dashboardLiveData. toggleFavorite reads the latest
 * Completed value there, so it does nothing until loadDashboard has finished. Favorite changes are
 * kept in favoritesLayer and pushed out one product at a time through updatedPopularLiveData; the
 * dashboard itself is never reposted. Menu clicks arrive through a conflated channel that a
 * coroutine started in init consumes, and Factory builds the view model with the router of
 * CONTAINER_MAIN.
 */
package ru.cynetro.ekonika.presentation.main

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.Dashboard
import ru.cynetro.ekonika.domain.entity.Popular
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase
import ru.cynetro.ekonika.domain.interactor.dashboard.GetDashboardUseCase
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.search.SearchFragment
import ru.cynetro.ekonika.presentation.section.SectionAttribute
import ru.cynetro.ekonika.presentation.section.SectionFragment
import ru.cynetro.ekonika.presentation.stock.StockFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class MainViewModel(
    private val handle: SavedStateHandle,
    private val mainContainerRouter: Router,
    private val getDashboardUseCase: GetDashboardUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val getCartUseCase: GetCartUseCase,
    private val preferences: Preferences,
    private val cartStorage: CartStorage,
    private val appsFlyerInstance: AppsFlyerInstance,
) : ViewModel(), LifecycleObserver {

    /**
     * Conflated, so if the loop in init has not yet taken a click, a newer send replaces it and
     * only the latest pending menu id is handled.
     */
    val menuItemClicksChannel = Channel<Int>(Channel.CONFLATED)

    private val _dashboardLiveData = MutableLiveData<ProgressableTry<Dashboard>>()
    val dashboardLiveData: LiveData<ProgressableTry<Dashboard>>
        get() = _dashboardLiveData

    private val _updatedPopularLiveData = MutableLiveData<Popular>()
    val updatedPopularLiveData: LiveData<Popular>
        get() = _updatedPopularLiveData

    /**
     * Carries the progress and result of each favorite toggle, collected from the progressable
     * flow in toggleFavorite.
     */
    private val _statusFavoritesLiveData = SingleLiveEvent<ProgressableTry<*>>()
    val statusFavoritesLiveData: LiveData<ProgressableTry<*>>
        get() = _statusFavoritesLiveData

    /**
     * Set to 0 when loading starts, then to preferences.cartCount after a successful cart fetch,
     * then to the item count of each cartStorage emission.
     */
    private val _cartCounterLiveData = MutableLiveData<Int>()
    val cartCounterLiveData: LiveData<Int>
        get() = _cartCounterLiveData

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    // Favorite states changed locally, taking precedence over the loaded dashboard
    private val favoritesLayer = mutableMapOf<String, Popular>()
    /**
     * While this job is active, further toggleFavorite calls return at once, so repeated taps
     * cannot start overlapping add and remove requests.
     */
    private var toggleFavouritesJob: Job? = null

    init {
        // Runs until the channel is closed or viewModelScope is cancelled. Ids other than
        // actionCart and actionSearch fall through the when and are ignored.
        viewModelScope.launch {
            for (action in menuItemClicksChannel) {
                when (action) {
                    R.id.actionCart -> mainContainerRouter.navigateTo(screenFragment(CartFragment(ContainerHead.CONTAINER_MAIN)))
                    R.id.actionSearch -> mainContainerRouter.navigateTo(screenFragment(SearchFragment(ContainerHead.CONTAINER_MAIN)))
                }
            }
        }
    }

    /**
     * Starts two independent coroutines. Calling it again starts new ones without cancelling the
     * earlier ones.
     */
    fun loadDashboard() {
        viewModelScope.launch {
            progressable {
                getDashboardUseCase.execute()
            }.collect { progressableTry ->
                _dashboardLiveData.postValue(progressableTry)
            }
        }

        viewModelScope.launch {
            // The counter shows 0 until the fetch returns. If the fetch fails, it stays 0 until
            // cartStorage emits.
            _cartCounterLiveData.postValue(0)
            if (getCartUseCase.execute() is Try.Success) {
                _cartCounterLiveData.postValue(preferences.cartCount)
            }
            // collect suspends for as long as the storage flow stays active. A null cart or a null
            // items list counts as 0.
            cartStorage.observe().collect { cart ->
                _cartCounterLiveData.postValue(cart?.items?.size ?: 0)
            }
        }
    }

    fun toggleFavorite(productId: String, name: String) {
        if (toggleFavouritesJob?.isActive == true) {
            return
        }

        val progressableTry = _dashboardLiveData.value
        // An unset or still-loading dashboard makes the toggle a no-op.
        if (progressableTry !is ProgressableTry.Completed) {
            return
        }
        when (val result = progressableTry.result) {
            is Try.Success -> {
                // The layer wins over the dashboard so that a second toggle starts from the state
                // changed locally, not the stale loaded one. first throws if no popular item has
                // this id.
                val currentPopular =
                    favoritesLayer[productId] ?: result.value.popular.first { it.id == productId }
                toggleFavouritesJob = viewModelScope.launch {
                    progressable {
                        val favoriteResult =
                            if (!currentPopular.isFavorite) {
                                // Analytics are sent only when adding. Removing logs nothing.
                                firebaseAnalytics.logEvent(
                                    "main_add",
                                    bundleOf(
                                        "main_item_id" to productId,
                                        "main_item_name" to name
                                    )
                                )
                                appsFlyerInstance.trackEvent("main_add",
                                    mapOf("main_item_id" to productId,
                                        "main_item_name" to name))
                                addToFavoritesUseCase.execute(
                                    AddToFavoritesUseCase.Params(
                                        productId
                                    )
                                )
                            } else {
                                removeFromFavoritesUseCase.execute(
                                    RemoveFromFavoritesUseCase.Params(
                                        productId
                                    )
                                )
                            }
                        // Example: isFavorite is false and the add succeeds, so the new value is
                        // true. If the add fails it stays false, but the layer is still written
                        // and an update is still emitted.
                        val newIsFavorite = if (favoriteResult is Try.Success) {
                            !currentPopular.isFavorite
                        } else {
                            currentPopular.isFavorite
                        }
                        val newPopular = currentPopular.copy(isFavorite = newIsFavorite)
                        favoritesLayer[productId] = newPopular
                        // Only the single changed Popular is emitted. dashboardLiveData keeps the
                        // originally loaded list, which is why lookups check favoritesLayer first.
                        _updatedPopularLiveData.value = newPopular
                        // The use case's Try becomes the block's result, and the status observer
                        // receives what progressable emits for it.
                        favoriteResult
                    }.collect { progressable ->
                        _statusFavoritesLiveData.postValue(progressable)
                    }
                }
            }
            is Try.Failure -> {
                // ignore
            }
        }
    }

    fun navigateToProduct(productId: String) {
        // Opens the product screen inside the main container.
        mainContainerRouter.navigateTo(screenFragment(ProductFragment(productId, ContainerHead.CONTAINER_MAIN)))
    }

    fun navigateToSection(
        sectionId: String,
        title: String,
        dashboardFilters: List<CatalogDetailedFilter> = emptyList()
    ) {
        // The category event goes to both Firebase and AppsFlyer before navigating.
        firebaseAnalytics.logEvent(
            "main_category",
            bundleOf(
                "main_category_id" to sectionId,
                "main_category_name" to title
            )
        )
        appsFlyerInstance.trackEvent("main_category",
            mapOf("main_category_id" to sectionId,
                "main_category_name" to title))
        // dashboardFilters defaults to empty, so the section opens unfiltered unless the dashboard
        // supplies filters.
        mainContainerRouter.navigateTo(
            screenFragment(
                SectionFragment(
                    SectionAttribute.Id(sectionId, title, dashboardFilters),
                    ContainerHead.CONTAINER_MAIN
                )
            )
        )
    }

    fun navigateToCart() {
        // Opens the same screen as the actionCart menu item.
        mainContainerRouter.navigateTo(screenFragment(CartFragment(ContainerHead.CONTAINER_MAIN)))
    }

    fun navigateToStock(id: String, name: String) {
        // Unlike the other screens here, StockFragment gets no container argument.
        mainContainerRouter.navigateTo(screenFragment(StockFragment(id, name)))
    }

    fun navigateToWebView(@StringRes titleResId: Int, url: String) {
        // The title is given as a string resource and wrapped with DelegatedString.res instead of
        // a resolved string.
        mainContainerRouter.navigateTo(
            screenFragment(
                WebViewFragment(
                    DelegatedString.res(titleResId),
                    url,
                    ContainerHead.CONTAINER_MAIN
                )
            )
        )
    }

    /**
     * Receives the use cases and storage by injection and passes them through unchanged, adding
     * only the SavedStateHandle and the main router.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getDashboardUseCase: GetDashboardUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val getCartUseCase: GetCartUseCase,
        private val preferences: Preferences,
        private val cartStorage: CartStorage,
        private val appsFlyerInstance: AppsFlyerInstance,
    ) :
        ViewModelFactory<MainViewModel> {
        override fun create(handle: SavedStateHandle): MainViewModel {
            // The router is looked up on each create call, so every navigation from the new view
            // model lands in the CONTAINER_MAIN container.
            val mainContainerRouter =
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_MAIN).router
            return MainViewModel(
                handle = handle,
                mainContainerRouter = mainContainerRouter,
                getDashboardUseCase = getDashboardUseCase,
                addToFavoritesUseCase = addToFavoritesUseCase,
                removeFromFavoritesUseCase = removeFromFavoritesUseCase,
                getCartUseCase = getCartUseCase,
                preferences = preferences,
                cartStorage = cartStorage,
                appsFlyerInstance = appsFlyerInstance
            )
        }
    }
}
