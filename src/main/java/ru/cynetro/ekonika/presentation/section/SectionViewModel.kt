/*
 * Backs a catalog section screen: it loads one section through the use case, posts progress and
 * result states to the UI, keeps a cart item counter, and opens the cart, search and filters
 * screens. The load request combines the dashboard filters with a price range and, when there are
 * no dashboard filters, an availability entry. A successful load also stores the section's min and
 * max prices in preferences. Call setupRouter before any navigate method, because the router and
 * container tag are set only there.
 */
package ru.cynetro.ekonika.presentation.section

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.models.SectionAndSubsectionSaveState
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.toRequestValues
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.search.SearchFragment
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.cynetro.ekonika.utils.toMinMax
import ru.terrakok.cicerone.Router

class SectionViewModel(
    private val preferences: Preferences,
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val cartStorage: CartStorage,
    private val getSectionUseCase: GetCatalogSectionUseCase,
    private val cache: Cache,
) : ViewModel() {

    /**
     * Set only by setupRouter; reading this or router earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router
    private val catalogSectionMutable = MutableLiveData<ProgressableTry<CatalogDetailedSection>>()
    private val cartCounterMutable = MutableLiveData<Int>()
    /**
     * Holds the list last passed to submitSubsectionFilters and stays empty until then.
     */
    private var subsectionFilters: List<CatalogDetailedFilter> = emptyList()
    val catalogSectionLiveData: LiveData<ProgressableTry<CatalogDetailedSection>> = catalogSectionMutable
    val currentTabLiveData = MutableLiveData<Pair<Int, Boolean>>()
    val sectionAndSubsectionSaveState = MutableLiveData<SectionAndSubsectionSaveState>()
    /**
     * Points to the same LiveData object as sectionAndSubsectionSaveState, so a value set through
     * either name is seen through both.
     */
    val tabSectionLiveData = sectionAndSubsectionSaveState
    val isHiddenFlagLiveData = SingleLiveEvent<Boolean>()
    val cartCounterLiveData: LiveData<Int> = cartCounterMutable


    /**
     * Each container tag gets its own Cicerone from the holder, so navigation stays inside the
     * container that hosts this screen.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun submitSubsectionFilters(filters: List<CatalogDetailedFilter>) {
        subsectionFilters = filters
    }

    /**
     * Every state collected from the load is posted to catalogSectionLiveData, including
     * in-progress and failed ones. Only attributes of type Id build a request.
     */
    fun loadSection(attr: SectionAttribute, sort: String? = null) {
        viewModelScope.launch {
            progressable {
                when (attr) {
                    is SectionAttribute.Id -> {
                        // Null dashboard filters become an empty list, so the price range and the
                        // request values are built from no filters.
                        val filters = attr.dashboardFilters.orEmpty()
                        val (minPrice, maxPrice) = filters.toMinMax()
                        // The price entry carries no values of its own, only the min and max taken
                        // from the dashboard filters.
                        val price = mapOf(PRICE_FILTER to mapOf(VALUES to emptyList<String>(),
                            MIN_PRICE to minPrice,MAX_PRICE to maxPrice))
                        // Availability is requested only when there are no dashboard filters;
                        // otherwise this empty map adds nothing to the request.
                        val available = if(filters.isNotEmpty()) {
                            emptyMap()
                        } else {
                            mapOf(AVAILABLE to mapOf(VALUES to emptyList<Boolean>(),
                                MIN_PRICE to "" ,MAX_PRICE to ""))
                        }
                        // Needs a cached city, because the non-null assertion on its id throws
                        // otherwise. It always asks for page 0 with 32 items. In the map sum,
                        // later maps win on equal keys, so a "price" key from toRequestValues is
                        // replaced by the price map built above.
                        getSectionUseCase.execute(
                            GetCatalogSectionUseCase.Params(
                                CatalogParameters(
                                    cityId = cache.city?.id!!,
                                    sectionId = attr.value,
                                    DEFAULT_PAGE_SIZE,
                                    0,
                                    filters = filters.toRequestValues() + price + available,
                                    sort = sort
                                )
                            )
                        )
                    }
                }
            }.collect {
                // Only a completed, successful result updates the stored prices; other states are
                // just posted.
                if (it is ProgressableTry.Completed) {
                    if (it.result is Try.Success) {
                        // The first element of the section's filter range becomes the stored
                        // minimum and the second the maximum.
                        it.result.value.filters.toMinMax().run {
                            preferences.minPrice = this[0]
                            preferences.maxPrice = this[1]
                        }
                    }
                }
                // postValue can be called off the main thread; if several values are posted before
                // the main thread runs, observers get only the last one.
                catalogSectionMutable.postValue(it)
            }
        }
    }

    /**
     * Each call starts another collector that lives as long as the view model. A null cart or null
     * item list counts as 0.
     */
    fun loadCart() {
        viewModelScope.launch {
            cartStorage.observe().collect {
                cartCounterMutable.postValue(it?.items?.size ?: 0)
            }
        }
    }

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToCart() {
        router.navigateTo(screenFragment(CartFragment(containerHead)))
    }

    fun navigateToSearch() {
        router.navigateTo(screenFragment(SearchFragment(containerHead)))
    }

    /**
     * The filters screen receives the subsection filters after they pass through the availability
     * merge below.
     */
    fun navigateToFilter(sectionId: String, total: Int) {
        router.navigateTo(
            screenFragment(FiltersFragment(
                sectionId,
                total,
                getFiltersWithSubsectionAvailability(subsectionFilters),
                screenContainerTag = containerHead
            ))
        )
    }

    // Copies the availability flags of the subsection filters onto the given filters, matched by position.
    private fun getFiltersWithSubsectionAvailability(
        filters: List<CatalogDetailedFilter>,
    ): List<CatalogDetailedFilter> {
        // When the two lists differ in size, positions cannot be matched, so the input is returned
        // as is.
        if (subsectionFilters.size != filters.size) return filters
        val list = mutableListOf<CatalogDetailedFilter>()
        filters.indices.forEach { index ->
            val filter = filters[index]
            val filterSubsection = subsectionFilters[index]
            val values = mutableListOf<CatalogDetailedFilterValue>()
            // A value is kept only if the subsection filter has a value at the same index. For
            // example, 5 values against 3 give 3 values.
            filter.values.indices.forEach { i ->
                if (i in filterSubsection.values.indices) {
                    values.add(filter.values[i].copy(isAvailable = filterSubsection.values[i].isAvailable))
                }
            }
            // The filter is rebuilt from its type, title and merged values; any other fields are
            // not copied.
            list.add(CatalogDetailedFilter(filter.type, filter.title, values))
        }
        return list
    }

    /**
     * Builds the view model with the SavedStateHandle given at creation and the injected
     * dependencies.
     */
    class Factory @Inject constructor(
        private val preferences: Preferences,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val globalRouter: Router,
        private val cartStorage: CartStorage,
        private val getSectionUseCase: GetCatalogSectionUseCase,
        private val cache: Cache,
    ) : ViewModelFactory<SectionViewModel> {
        override fun create(handle: SavedStateHandle): SectionViewModel {
            return SectionViewModel(
                preferences,
                handle,
                localCiceroneHolder,
                cartStorage,
                getSectionUseCase,
                cache,
            )
        }
    }
}

/**
 * Key for the list of chosen values inside each filter entry of the request.
 */
private const val VALUES = "values"

/**
 * Key for a filter's minimum. The availability entry sends an empty string here.
 */
private const val MIN_PRICE = "min"

private const val MAX_PRICE = "max"

private const val DEFAULT_PAGE_SIZE = 32

/**
 * Evaluates to 3 * 32 / 2 = 48.
 */
private const val INITIAL_LOAD_SIZE_HINT = 3 * DEFAULT_PAGE_SIZE / 2

private const val PRICE_FILTER = "price"

/**
 * Request key for the availability filter, sent only when there are no dashboard filters.
 */
private const val AVAILABLE = "available"
