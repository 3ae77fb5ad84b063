/*
 * Holds the favorites screen state and turns use-case calls into LiveData that the fragment
 * observes. loadFavorites builds a paged LiveData from a data source factory backed by
 * GetFavoritesListUseCase and publishes it. The factory reports initial-load and pagination status
 * through two conflated channels, and coroutines started in init copy each status into LiveData.
 * Removing a favorite and clearing the list run in viewModelScope and post their results, and
 * clearing can ask for confirmation first. SingleLiveEvent carries one-shot events, while plain
 * MutableLiveData keeps the latest status for new observers.
 */
package ru.cynetro.ekonika.presentation.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.interactor.products.ClearFavoritesListUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetFavoritesListUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.domain.paging.ProductItemDataSourceFactory
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

/**
 * Later pages load 32 items each; the first load is hinted at 48.
 */
private const val DEFAULT_PAGE_SIZE = 32
private const val INITIAL_LOAD_SIZE_HINT = 48

class FavoritesViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val favoritesContainerRouter: Router,
    private val getFavoritesListUseCase: GetFavoritesListUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val clearFavoritesListUseCase: ClearFavoritesListUseCase
) : ViewModel() {

    /**
     * Emits a fresh paged LiveData for each loadFavorites call.
     */
    private val favoritesLiveData = SingleLiveEvent<LiveData<PagedList<ProductItem>>>()
    /**
     * The Triple carries the removal result, the adapter position and the removed item.
     */
    private val removeFromFavoritesStatusLiveData = SingleLiveEvent<Triple<Try<*>, Int, ProductItem>>()
    private val showClearFavoritesDialogLiveData = SingleLiveEvent<Any>()
    private val favoritesClearLiveData = SingleLiveEvent<ProgressableTry<Boolean>>()
    /**
     * CONFLATED channels keep only the newest status, so sending never suspends and the forwarding
     * loops skip intermediate values.
     */
    private val statusFavoriteChannel = Channel<ProgressableTry<ProductItems>>(Channel.CONFLATED)
    private val statusFavoriteLiveData = MutableLiveData<ProgressableTry<ProductItems>>()
    private val paginateStatusChannel = Channel<ProgressableTry<ProductItems>>(Channel.CONFLATED)
    private val paginateLiveData = MutableLiveData<ProgressableTry<ProductItems>>()
    private val pagingFailMessageLiveEvent = SingleLiveEvent<Throwable>()

    fun getPagingFailMessageLiveData(): LiveData<Throwable> = pagingFailMessageLiveEvent


    /**
     * With placeholders off, the list size equals the loaded items, which the adapter's count and
     * loader position rely on.
     */
    private val config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(DEFAULT_PAGE_SIZE)
        .setInitialLoadSizeHint(INITIAL_LOAD_SIZE_HINT)
        .build()

    init {
        // Forward paging status updates from the channels to LiveData
        viewModelScope.launch {
            // The loops run until the channel closes or viewModelScope is cancelled. postValue
            // hands each status to the main thread, and if several arrive first only the last is
            // delivered.
            for (status in statusFavoriteChannel) {
                statusFavoriteLiveData.postValue(status)
            }
        }
        viewModelScope.launch {
            for (progressableTry in paginateStatusChannel) {
                paginateLiveData.postValue(progressableTry)
            }
        }
    }

    fun navigateToProduct(productId: String) {
        favoritesContainerRouter.navigateTo(screenFragment(ProductFragment(productId, ContainerHead.CONTAINER_FAVORITES)))
    }

    /**
     * Each call creates a new factory and a new paged list; the fragment calls this on start, on
     * refresh and when it is unhidden.
     */
    fun loadFavorites() {
        val dataSourceFactory = ProductItemDataSourceFactory(
            viewModelScope,
            emptyList(),
            { limit, offset ->
                getFavoritesListUseCase.execute(GetFavoritesListUseCase.Params(limit, offset))
                    .doOnFailure {
                        // Only failures of later pages are posted to this event; first-page
                        // failures (offset 0) are not.
                        if (offset > 0) {
                            pagingFailMessageLiveEvent.postValue(it)
                        }
                    }
            },
            statusFavoriteChannel,
            paginateStatus = paginateStatusChannel
        )

        val liveData = LivePagedListBuilder(dataSourceFactory, config).build()
        favoritesLiveData.value = liveData
    }

    fun removeFromFavorites(item: ProductItem, position: Int) {
        viewModelScope.launch {
            val result = removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(item.id))
            // The result is posted whether it succeeded or failed, together with the position and
            // item, so the fragment can hide the right row.
            removeFromFavoritesStatusLiveData.postValue(Triple(result, position, item))
        }
    }

    fun getFavoritesLiveData(): LiveData<LiveData<PagedList<ProductItem>>> = favoritesLiveData

    fun getRemoveFromFavoritesLiveData(): LiveData<Triple<Try<*>, Int, ProductItem>> = removeFromFavoritesStatusLiveData

    fun getShowClearFavoritesDialogLiveData(): LiveData<Any> = showClearFavoritesDialogLiveData

    fun getFavoritesClearLiveData(): LiveData<ProgressableTry<Boolean>> = favoritesClearLiveData

    fun getStatusFavoriteLiveData(): LiveData<ProgressableTry<ProductItems>> = statusFavoriteLiveData

    fun getPaginateStatusLiveData(): LiveData<ProgressableTry<ProductItems>> = paginateLiveData

    /**
     * true only asks for the confirmation dialog; false clears at once, which is what the dialog's
     * Confirm button passes.
     */
    fun clearFavorites(requireConfirm: Boolean) {
        if (requireConfirm) {
            showClearFavoritesDialogLiveData.value = Any()
        } else {
            completeClearFavorites()
        }
    }

    private fun completeClearFavorites() {
        viewModelScope.launch {
            // progressable wraps the use case in a flow of ProgressableTry states, and each one is
            // posted for the fragment's loader and result handling.
            progressable {
                clearFavoritesListUseCase.execute()
            }.collect {
                favoritesClearLiveData.postValue(it)
            }
        }
    }

    /**
     * The favorites container router comes from the local Cicerone holder for CONTAINER_FAVORITES,
     * so navigateToProduct opens product screens inside the favorites tab.
     */
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getFavoritesListUseCase: GetFavoritesListUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val clearFavoritesListUseCase: ClearFavoritesListUseCase
    ) : ViewModelFactory<FavoritesViewModel> {

        override fun create(handle: SavedStateHandle): FavoritesViewModel {
            return FavoritesViewModel(
                handle,
                fullScreenRouter,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_FAVORITES).router,
                getFavoritesListUseCase,
                removeFromFavoritesUseCase,
                clearFavoritesListUseCase
            )
        }
    }
}
