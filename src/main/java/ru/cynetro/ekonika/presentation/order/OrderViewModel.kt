/*
 * Backs the order screen with a LiveData of load states and navigation inside the profile
 * container's Cicerone router. Factory builds it from a SavedStateHandle, taking the router for
 * CONTAINER_PROFILE from LocalCiceroneHolder. loadOrder runs GetOrderDetailsUseCase inside
 * progressable and posts every emitted state to orderLiveData, which OrderFragment observes.
 */
package ru.cynetro.ekonika.presentation.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.interactor.orders.GetOrderDetailsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class OrderViewModel(
    private val handle: SavedStateHandle,
    private val profileContainerRouter: Router,
    private val getOrderDetailsUseCase: GetOrderDetailsUseCase
) : ViewModel() {

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getOrderDetailsUseCase: GetOrderDetailsUseCase
    ) :
        ViewModelFactory<OrderViewModel> {

        /**
         * The router is looked up per created instance. Back and product navigation therefore stay
         * in the profile container's stack.
         */
        override fun create(handle: SavedStateHandle): OrderViewModel {
            return OrderViewModel(
                handle,
                profileContainerRouter = localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_PROFILE).router,
                getOrderDetailsUseCase = getOrderDetailsUseCase
            )
        }
    }

    private val mutableOrderLiveData = MutableLiveData<ProgressableTry<OrderDetails>>()
    val orderLiveData: LiveData<ProgressableTry<OrderDetails>> get() = mutableOrderLiveData

    fun navigateToBack() {
        profileContainerRouter.exit()
    }

    fun navigateToProduct(productId: String) {
        // ProductFragment is given CONTAINER_PROFILE along with the product id.
        profileContainerRouter.navigateTo(screenFragment(ProductFragment(productId, ContainerHead.CONTAINER_PROFILE)))
    }

    /**
     * Each call launches its own coroutine in viewModelScope, and an earlier load is not
     * cancelled. Overlapping calls, such as a retry, can interleave their posted states. All of
     * them are cancelled when the view model is cleared.
     */
    fun loadOrder(orderId: String) {
        viewModelScope.launch {
            progressable {
                getOrderDetailsUseCase.execute(GetOrderDetailsUseCase.Params(orderId))
            }.collect {
                // postValue can be called from any thread. If several values are posted before the
                // main thread runs, observers receive only the last one.
                mutableOrderLiveData.postValue(it)
            }
        }
    }
}
