/*
 * Holds the state of the product search screen. Each new query builds a fresh paged product list,
 * whose pages come from the products use case, and hands its LiveData to the view as a one-time
 * event. Paging status arrives through a conflated channel, and a coroutine started in init relays
 * it to LiveData. setupRouter must run before any navigation call, because the router and
 * container key are lateinit. Adding and removing favorites run in viewModelScope and post their
 * Try result as a one-time event.
 */
package ru.cynetro.ekonika.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetProductsUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.domain.paging.ProductItemDataSourceFactory
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class SearchViewModel @Inject constructor(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val searchUseCase: GetProductsUseCase,
    private val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase
) : ViewModel() {

    private lateinit var containerHead: String
    private lateinit var router: Router

    /**
     * Conflated, so only the newest status is kept if the relay falls behind. The data source
     * factory built in search sends into it.
     */
    private val statusSearchChannel = Channel<ProgressableTry<ProductItems>>(Channel.CONFLATED)
    /**
     * Each search emits a new inner LiveData, so observers have to switch their subscription to
     * the latest one.
     */
    private val searchLiveEvent = SingleLiveEvent<LiveData<PagedList<ProductItem>>>()
    private val mutableStatusSearchLiveData = MutableLiveData<ProgressableTry<ProductItems>>()
    private val favoritesChangeResultLiveEvent = SingleLiveEvent<Try<*>>()
    internal val pagingFailMessageLiveEvent = SingleLiveEvent<Throwable>()
    /**
     * Last query accepted by search, also passed on to the product screen. It starts empty, so
     * search("") is ignored unless a retry is requested.
     */
    var previousQuery = ""

    val favoritesChangeResultLiveData: LiveData<Try<*>> get() = favoritesChangeResultLiveEvent
    val pagingFailMessageLiveData: LiveData<Throwable> get() = pagingFailMessageLiveEvent

    init {
        // Forward paging status updates from the channel to LiveData
        viewModelScope.launch {
            // Runs until the channel closes or viewModelScope is cancelled. postValue lets
            // statuses be relayed off the main thread, and quick successive posts may collapse
            // into one.
            for (status in statusSearchChannel) {
                mutableStatusSearchLiveData.postValue(status)
            }
        }
    }

    /**
     * Placeholders are off. The first load asks for 48 items (32 + 32 / 2), and later pages ask
     * for 32.
     */
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(DEFAULT_PAGE_SIZE)
        .setInitialLoadSizeHint(INITIAL_LOAD_SIZE_HINT)
        .build()

    /**
     * Must be called before navigateToBack, navigateToBarcode or navigateToProduct. Otherwise
     * reading the lateinit fields throws UninitializedPropertyAccessException.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() = router.exit()

    fun navigateToBarcode() {
        router.navigateTo(
            screenFragment(BarcodeFragment.invoke(containerHead))
        )
    }

    fun navigateToProduct(productId: String) {
        router.navigateTo(
            screenFragment(ProductFragment.invoke(productId = productId, containerHead = containerHead, query = previousQuery))
        )
    }

    fun search(query: String, isMustRetryQuery: Boolean = false) {
        // Searching "boots" twice builds one list; passing isMustRetryQuery = true rebuilds it for
        // the same query.
        if (previousQuery == query && !isMustRetryQuery) {
            return
        } else {
            previousQuery = query
        }

        val factory = ProductItemDataSourceFactory(
            viewModelScope,
            emptyList(),
            { limit, offset ->
                searchUseCase.execute(GetProductsUseCase.Params(query, limit = limit, offset = offset)).doOnFailure {
                    // Only failures on later pages (offset > 0) are posted here. A failure on the
                    // first page, at offset 0, is not reported through this event.
                    if (offset > 0) pagingFailMessageLiveEvent.postValue(it)
                }
            },
            statusSearchChannel,
            true
        )

        val data = LivePagedListBuilder(factory, config).build()
        // Uses setValue, so search has to be called on the main thread.
        searchLiveEvent.value = data
    }

    fun addToFavorites(productId: String) {
        viewModelScope.launch {
            val result = addToFavoritesUseCase.execute(
                AddToFavoritesUseCase.Params(productId)
            )
            // Add and remove share this event, so an observer sees only the Try and not which
            // operation produced it.
            favoritesChangeResultLiveEvent.postValue(result)
        }
    }

    fun removeFromFavorites(productId: String) {
        viewModelScope.launch {
            val result = removeFromFavoritesUseCase.execute(
                RemoveFromFavoritesUseCase.Params(productId)
            )
            favoritesChangeResultLiveEvent.postValue(result)
        }
    }

    val searchLiveData: LiveData<LiveData<PagedList<ProductItem>>>
        get() = searchLiveEvent

    val statusSearchLiveData: LiveData<ProgressableTry<ProductItems>>
        get() = mutableStatusSearchLiveData

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val searchUseCase: GetProductsUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase
    ) : ViewModelFactory<SearchViewModel> {
        /**
         * The SavedStateHandle is supplied per creation, while the other dependencies are injected
         * once into the factory.
         */
        override fun create(handle: SavedStateHandle) = SearchViewModel(
            handle = handle,
            localCiceroneHolder = localCiceroneHolder,
            searchUseCase = searchUseCase,
            addToFavoritesUseCase = addToFavoritesUseCase,
            removeFromFavoritesUseCase = removeFromFavoritesUseCase
        )
    }
}

private const val DEFAULT_PAGE_SIZE = 32 // Определяет сколько грузить при запросе
private const val INITIAL_LOAD_SIZE_HINT = DEFAULT_PAGE_SIZE + DEFAULT_PAGE_SIZE / 2 // указывает сколько грузить поначалу
