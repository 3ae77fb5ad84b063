/*
 * Drives an orders screen by building a paged list of orders from a use case and exposing it as
 * LiveData, along with loading status, later-page errors and navigation. loadOrders creates a data
 * source factory that calls the use case with limit and offset and sends status updates into a
 * conflated channel. A coroutine started in init forwards each channel item to the status
 * LiveData. setupRouter must run before navigateToBack or navigateToOrder, while catalog
 * navigation uses the separate full-screen router.
 */
package ru.cynetro.ekonika.presentation.orders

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
import ru.cynetro.ekonika.domain.entity.Order
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.domain.interactor.orders.GetOrderListUseCase
import ru.cynetro.ekonika.domain.paging.OrderResultDataSourceFactory
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.order.OrderFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

/**
 * Used in init together with the initial load hint below, with placeholders disabled, to configure
 * every paged list this view model builds.
 */
private const val DEFAULT_PAGE_SIZE = 32
private const val INITIAL_LOAD_SIZE_HINT = 48

class OrdersViewModel constructor(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getOrderListUseCase: GetOrderListUseCase,
    private val fullScreenRouter: Router
) : ViewModel() {


    private var containerHead: String? = null
    private lateinit var router: Router
    private val pagedOrdersLiveData: SingleLiveEvent<LiveData<PagedList<Order>>> =
        SingleLiveEvent<LiveData<PagedList<Order>>>()

    private val statusOrderLiveData = MutableLiveData<ProgressableTry<OrderResult>>()
    /**
     * CONFLATED keeps only the newest unsent status, so if the forwarding loop lags, intermediate
     * statuses are dropped and only the latest reaches the LiveData.
     */
    private val statusOrderChannel = Channel<ProgressableTry<OrderResult>>(Channel.CONFLATED)


    private val pagingFailMessageLiveEvent = SingleLiveEvent<Throwable>()
    val pagingFailMessageLiveData: LiveData<Throwable> get() = pagingFailMessageLiveEvent

    private val config: PagedList.Config

    init {

        // Forward paging status updates from the channel to LiveData
        viewModelScope.launch {
            // The loop suspends between items and ends when the channel closes or viewModelScope
            // is cancelled as the view model is cleared.
            for (progressableTry in statusOrderChannel) {
                statusOrderLiveData.postValue(progressableTry)
            }
        }

        config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(DEFAULT_PAGE_SIZE)
            .setInitialLoadSizeHint(INITIAL_LOAD_SIZE_HINT)
            .build()
    }

    fun loadOrders() {

        val factory = OrderResultDataSourceFactory(
            viewModelScope,
            emptyList(),
            { limit, offset ->
                getOrderListUseCase.execute(
                    GetOrderListUseCase.Params(
                        limit,
                        offset
                    )
                )
                    .doOnFailure {
                        // Errors of subsequent pages are reported separately
                        if (offset > 0) {
                            // The check offset > 0 skips failures of the first request, so this
                            // event fires only for pages loaded after the initial one.
                            pagingFailMessageLiveEvent.postValue(it)
                        }
                    }
            },
            statusOrderChannel
        )

        val data = LivePagedListBuilder(factory, config).build()
        // Each call builds a new factory and paged LiveData, so calling again restarts loading
        // from scratch, and setting value requires the main thread.
        pagedOrdersLiveData.value = data
    }

    fun navigateToBack() = router.exit()

    fun navigateToCatalog() {
        // newRootScreen clears the full-screen stack and opens home on the catalog container.
        fullScreenRouter.newRootScreen(screenFragment(HomeFragment.invoke(ContainerHead.CONTAINER_CATALOG)))
    }

    fun navigateToOrder(orderId: String) {
        router.navigateTo(screenFragment(OrderFragment.invoke(orderId)))
    }

    fun getPagedOrdersLiveData(): LiveData<LiveData<PagedList<Order>>> = pagedOrdersLiveData

    fun getStatusOrderLiveData(): LiveData<ProgressableTry<OrderResult>> = statusOrderLiveData

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getOrderListUseCase: GetOrderListUseCase,
        private val fullScreenRouter: Router
    ) : ViewModelFactory<OrdersViewModel> {
        /**
         * The handle arrives per creation, while the injected dependencies held by this factory
         * are shared by every view model it creates.
         */
        override fun create(handle: SavedStateHandle): OrdersViewModel {
            return OrdersViewModel(
                handle,
                localCiceroneHolder,
                getOrderListUseCase,
                fullScreenRouter
            )
        }
    }

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        // Until this runs, router is uninitialized, and navigateToBack or navigateToOrder would
        // throw.
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

}
