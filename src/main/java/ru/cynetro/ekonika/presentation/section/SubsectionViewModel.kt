/*
 * Backs a catalog subsection screen. It builds a paged product list whose pages come from
 * GetCatalogSectionUseCase, with request values made from the current filters, the selected sort
 * and an alias. It exposes that list, the paging status, section details and favorite-toggle
 * results as LiveData. Paging statuses go through a conflated channel, and a coroutine started in
 * init forwards them to LiveData. setupRouter must run before navigateToProduct. Filters are read
 * again on every page load, so a later submitFilters affects only the pages fetched after it.
 */
package ru.cynetro.ekonika.presentation.section

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.remote.response.products.FavoriteResponse
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.entity.toRequestValues
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionUseCase
import ru.cynetro.ekonika.domain.paging.ProductItemDataSourceFactory
import ru.cynetro.ekonika.exponea.EventName
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.cynetro.ekonika.utils.toMinMax
import ru.terrakok.cicerone.Router

class SubsectionViewModel(
    private val handle: SavedStateHandle,
    private val globalRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getSectionUseCase: GetCatalogSectionUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val appsFlyerInstance: AppsFlyerInstance,
    private val cache: Cache
) : ViewModel() {
    /**
     * Conflated, so if the forwarding coroutine lags, older unread statuses are dropped and only
     * the newest is delivered.
     */
    private val statusSubsectionChannel: Channel<ProgressableTry<ProductItems>> =
        Channel(Channel.CONFLATED)
    /**
     * Holds the LiveData of paged lists itself, and each loadSubsection replaces it with a new one
     * built on a fresh factory.
     */
    private val subsectionLiveData = SingleLiveEvent<LiveData<PagedList<ProductItem>>>()
    private val statusSubsectionLiveData =
        MutableLiveData<ProgressableTry<ProductItems>>()

    /**
     * The first value of the Pair is the adapter position given by the caller, so the UI can
     * update that row; the second is the use case result, success or failure.
     */
    private val favoritesAddChangeResultLiveEvent = SingleLiveEvent<Pair<Int, Try<FavoriteResponse>>>()
    private val favoritesRemoveChangeResultLiveEvent = SingleLiveEvent<Pair<Int, Try<FavoriteResponse>>>()

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    fun getFavoritesAddChangeResultLiveEvent(): LiveData<Pair<Int, Try<FavoriteResponse>>> = favoritesAddChangeResultLiveEvent
    fun getFavoritesRemoveChangeResultLiveEvent(): LiveData<Pair<Int, Try<FavoriteResponse>>> = favoritesRemoveChangeResultLiveEvent

    /**
     * Posted only when a page after the first (offset > 0) fails.
     */
    internal val pagingFailMessageLiveEvent = SingleLiveEvent<Throwable>()
    fun getPagingFailMessageLiveData(): LiveData<Throwable> = pagingFailMessageLiveEvent

    internal val subsectionCatalogSection = MutableLiveData<CatalogDetailedSection>()

    /**
     * Initializers run in declaration order, so this relies on statusSubsectionChannel and
     * statusSubsectionLiveData being declared above it.
     */
    init {
        observeWorkerStatuses()
    }

    /**
     * Without placeholders, the initial load uses the hint of 40 items and later pages use 32.
     */
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(32)
        .setInitialLoadSizeHint(40)
        .build()

    /**
     * Set only by setupRouter; navigateToProduct throws UninitializedPropertyAccessException if it
     * is called before setupRouter.
     */
    private lateinit var router: Router
    private lateinit var containerHead: String

    // Forwards paging statuses from the channel to LiveData
    private fun observeWorkerStatuses() {
        // The loop suspends while the channel is empty and ends when viewModelScope is cancelled
        // as the ViewModel is cleared.
        viewModelScope.launch {
            for (status in statusSubsectionChannel) {
                statusSubsectionLiveData.postValue(status)
            }
        }
    }

    /**
     * Shared by add and remove, so at most one favorite toggle of either kind runs at a time.
     */
    private var toggleFavouritesJob: Job? = null

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    private var filters: List<CatalogDetailedFilter> = emptyList()

    /**
     * Stores the list reference as given; the page loader reads this field on each call.
     */
    fun submitFilters(filters: List<CatalogDetailedFilter>) {
        this.filters = filters
    }

    fun navigateToProduct(productId: String, containerHead: String) {
        router.navigateTo(screenFragment(ProductFragment(productId, containerHead)))
    }
    fun addToFavorites(productId: String, name: String, sectionId: String, position: Int) {
        // While a toggle is running, the call is dropped silently: no event is posted and no
        // analytics are sent.
        if (toggleFavouritesJob?.isActive == true) return

        toggleFavouritesJob = viewModelScope.launch {
            val tryResult = addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(productId))
            favoritesAddChangeResultLiveEvent.postValue(Pair(position, tryResult))
            // Analytics are sent after the result is posted, whether the use case succeeded or
            // failed.
            firebaseAnalytics.logEvent(
                "catalog_add",
                bundleOf(
                    "catalog_category" to sectionId,
                    "catalog_item_id" to productId,
                    "catalog_item_name" to name
                )
            )
            appsFlyerInstance.trackEvent(
                "catalog_add",
                mapOf(
                    "catalog_category" to sectionId,
                    "catalog_item_id" to productId,
                    "catalog_item_name" to name
                )
            )
        }
    }

    fun removeFromFavorites(productId: String, position: Int) {
        if (toggleFavouritesJob?.isActive == true) return
        toggleFavouritesJob = viewModelScope.launch {
            val tryResult = removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(productId))
            favoritesRemoveChangeResultLiveEvent.postValue(Pair(position, tryResult))
        }
    }

    fun loadSubsection(sectionId: String, alias: String, parentSection: CatalogDetailedSection) {
        // Name of the first sort marked selected, or null if none is selected.
        val sort = parentSection.sorts.firstOrNull { it.isSelected }?.name

        val factory = ProductItemDataSourceFactory(
            viewModelScope,
            emptyList(),
            { limit, offset ->
                val minMaxPrice = filters.toMinMax()
                // With Map plus, the right-hand entry wins, so this "price" replaces any price
                // value produced by toRequestValues.
                val withPrice = filters.toRequestValues() + mapOf(
                    "price" to mapOf(
                        "values" to emptyList<Int>(),
                        "min" to minMaxPrice[0],
                        "max" to minMaxPrice[1]
                    )
                )
                // The "available" entry with blank bounds is added only when there are no filters
                // at all.
                val withAvailable = if (filters.isEmpty()) {
                    withPrice + mapOf(
                        "available" to mapOf(
                            "values" to emptyList<Int>(),
                            "min" to "",
                            "max" to ""
                        )
                    )
                } else {
                    withPrice
                }.toMutableMap().apply {
                    // Any "type" from the filters is dropped; for example, alias "x" gives type =
                    // ["x"], and an empty alias leaves no "type" key.
                    remove("type")
                }.run {
                    if (alias.isNotEmpty()) {
                        this + mapOf("type" to listOf(alias))
                    } else {
                        this
                    }
                }

                // A cached city is required; if the city or its id is null, the !! throws inside
                // this page loader.
                val cityId = cache.city?.id!!

                val parameters =
                    CatalogParameters(cityId, sectionId, limit, offset, withAvailable, sort)
                // The map block runs for each successful page, so the Exponea event and the
                // section post happen on every page load, not once per screen.
                getSectionUseCase.execute(GetCatalogSectionUseCase.Params(parameters))
                    .map { section ->
                        sendExponea(
                            EventName.CATEGORY_VISIT.toString(),
                            PropertiesList(
                                hashMapOf(
                                    EventParameter.CATEGORY_ID.toString() to sectionId
                                )
                            )
                        )
                        subsectionCatalogSection.postValue(section)
                        // Only the total and the product list go back to the paging source.
                        ProductItems(section.total, section.products)
                    }
                    .doOnFailure { error ->
                        if (offset > 0) {
                            pagingFailMessageLiveEvent.postValue(error)
                        }
                    }
            },
            statusSubsectionChannel,
            true
        )

        // setValue must be called on the main thread, so loadSubsection must be called from there.
        subsectionLiveData.value = LivePagedListBuilder(factory, config).build()
    }

    fun getSubsectionLiveData(): LiveData<LiveData<PagedList<ProductItem>>> =
        subsectionLiveData

    fun getStatusSubsectionLiveData(): LiveData<ProgressableTry<ProductItems>> =
        statusSubsectionLiveData

    fun getSubsectionCatalogSectionLiveData(): LiveData<CatalogDetailedSection> =
        subsectionCatalogSection

    /**
     * Takes the same dependencies as the ViewModel; only the SavedStateHandle is supplied later,
     * in create.
     */
    class Factory @Inject constructor(
        private val globalRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getSectionUseCase: GetCatalogSectionUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val appsFlyerInstance: AppsFlyerInstance,
        private val cache: Cache,
    ) : ViewModelFactory<SubsectionViewModel> {
        override fun create(handle: SavedStateHandle): SubsectionViewModel {
            return SubsectionViewModel(
                handle, globalRouter, localCiceroneHolder, getSectionUseCase,
                addToFavoritesUseCase, removeFromFavoritesUseCase, appsFlyerInstance, cache
            )
        }
    }

    /**
     * The timestamp is the current time in seconds, passed as a Double.
     */
    internal fun sendExponea(eventName: String, propertiesList: PropertiesList){
        // Dividing by 1000.0 keeps the milliseconds as a fraction; for example, 2500 ms becomes
        // 2.5.
        Exponea.trackEvent(
            propertiesList,
            Calendar.getInstance().timeInMillis / 1000.0,
            eventName
        )
    }
}
