/*
 * Backs a screen that loads one StockInfo and lets the user add or remove products from
 * favourites. Loading runs the stock use case through progressable and posts every emitted
 * ProgressableTry to stockLiveData. Favourite changes go through a single shared job, so only one
 * add or remove request runs at a time, and each result is posted with the caller's list position.
 * Navigation uses two routers: the main-container router for going back and opening sections, and
 * a per-container router that setupRouter must set before navigateToProduct is called.
 */
package ru.cynetro.ekonika.presentation.stock

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.domain.entity.StockInfo
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.stocks.GetStockInfoUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.section.SectionAttribute
import ru.cynetro.ekonika.presentation.section.SectionFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class StockViewModel(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val mainContainerRouter: Router,
    internal val getStockInfoUseCase: GetStockInfoUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val appsFlyerInstance: AppsFlyerInstance
) : ViewModel() {

    /**
     * Receives every progress and result state emitted by loadStock; postValue lets the coroutine
     * publish without being on the main thread.
     */
    private val mutableStockLiveData = MutableLiveData<ProgressableTry<StockInfo>>()
    val stockLiveData: LiveData<ProgressableTry<StockInfo>>
        get() = mutableStockLiveData

    /**
     * Shared by addToFavorites and removeFromFavorites, so while either request is active, any new
     * add or remove call is dropped instead of queued.
     */
    private var toggleFavouritesJob: Job? = null

    /**
     * The Int is the position argument echoed back, so the view can update the item that triggered
     * the request.
     */
    private val mutableFavoritesAddChangeResultLiveEvent = SingleLiveEvent<Pair<Int, Try<FavoriteResponse>>>()
    val favoritesAddChangeResultLiveEvent: LiveData<Pair<Int, Try<FavoriteResponse>>> get() = mutableFavoritesAddChangeResultLiveEvent

    private val mutableFavoritesRemoveChangeResultLiveEvent = SingleLiveEvent<Pair<Int, Try<FavoriteResponse>>>()
    val favoritesRemoveChangeResultLiveEvent: LiveData<Pair<Int, Try<FavoriteResponse>>> get() = mutableFavoritesRemoveChangeResultLiveEvent

    private var containerHead: String? = null
    /**
     * Set only by setupRouter; calling navigateToProduct before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    private val firebaseAnalytics = Firebase.analytics


    /**
     * Resolves the router of the given container from the holder, so product screens open inside
     * that container's stack.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        mainContainerRouter.exit()
    }

    /**
     * Always opens the section in the main container with CONTAINER_MAIN, whatever containerHead
     * was set.
     */
    fun navigateToSection(sectionId: String, title: String) {
        mainContainerRouter.navigateTo(
            screenFragment(SectionFragment(SectionAttribute.Id(sectionId, title), ContainerHead.CONTAINER_MAIN))
        )
    }

    fun navigateToProduct(productId: String, containerHead: String) {
        router.navigateTo(screenFragment(ProductFragment(productId, containerHead)))
    }

    /**
     * Each call starts its own collection, and the LiveData keeps whichever state was posted last.
     */
    fun loadStock(stockId: String) {
        viewModelScope.launch {
            progressable {
                getStockInfoUseCase.execute(GetStockInfoUseCase.Params(stockId))
            }.collect {
                mutableStockLiveData.postValue(it)
            }
        }
    }

    fun addToFavorites(productId: String, name: String, position: Int) {
        // For example, tapping two favourite buttons in quick succession runs only the first
        // request and posts no event for the second.
        if (toggleFavouritesJob?.isActive == true) return

        toggleFavouritesJob = viewModelScope.launch {
            val result = addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(productId))
            // The result is posted before analytics, and both analytics calls run whether the
            // result is a success or a failure, because it is not checked.
            mutableFavoritesAddChangeResultLiveEvent.postValue(Pair(position, result))
            firebaseAnalytics.logEvent(
                "catalog_add",
                bundleOf(
                    "catalog_item_id" to productId,
                    "catalog_item_name" to name
                )
            )
            // Sends the same event name and keys to AppsFlyer as a map, where Firebase needs a
            // Bundle.
            appsFlyerInstance.trackEvent(
                "catalog_add",
                mapOf(
                    "catalog_item_id" to productId,
                    "catalog_item_name" to name
                )
            )
        }
    }

    fun removeFromFavorites(productId: String, position: Int) {
        if (toggleFavouritesJob?.isActive == true) return

        toggleFavouritesJob = viewModelScope.launch {
            val result = removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(productId))
            // Unlike adding, removal posts its result and logs no analytics event.
            mutableFavoritesRemoveChangeResultLiveEvent.postValue(Pair(position, result))
        }
    }

    /**
     * Supplies the main-container router resolved from CONTAINER_MAIN, which navigateToBack and
     * navigateToSection use.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getStockInfoUseCase: GetStockInfoUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val appsFlyerInstance: AppsFlyerInstance
    ) : ViewModelFactory<StockViewModel> {
        override fun create(handle: SavedStateHandle): StockViewModel =
            StockViewModel(
                localCiceroneHolder,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_MAIN).router,
                getStockInfoUseCase,
                addToFavoritesUseCase,
                removeFromFavoritesUseCase,
                appsFlyerInstance
            )
    }
}
