/*
 * Loads the offers available for booking a product in a city, exposes each load state as LiveData,
 * navigates between the booking screens and records booking analytics. The fragment must call
 * setupRouter first, because navigation uses a router taken from the Cicerone of the given
 * container. Each loadAvailableOffersForCity call launches a coroutine in viewModelScope, and its
 * progress and result are posted to availableOffersLiveData.
 */
package ru.cynetro.ekonika.presentation.booking

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.cities.GetCurrentCitiesShopsUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetOffersForBookingUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class BookingViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getCurrentCitiesShopsUseCase: GetCurrentCitiesShopsUseCase,
    private val getOffersForBookingUseCase: GetOffersForBookingUseCase,
    private val appsFlyerInstance: AppsFlyerInstance
) : ViewModel() {

    /**
     * Holds the latest load state for a BookingPayload; only this class writes it, and the
     * fragment reads it through availableOffersLiveData.
     */
    private val mutableAvailableOffersLiveData = MutableLiveData<ProgressableTry<BookingPayload>>()
    val availableOffersLiveData: LiveData<ProgressableTry<BookingPayload>>
        get() = mutableAvailableOffersLiveData

    /**
     * Both are lateinit, so any navigation before setupRouter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    private lateinit var containerHead: String
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        // The router belongs to the local Cicerone of this container, so screens are pushed onto
        // that container's own chain.
        this.router = localCiceroneHolder.getCicerone(containerHead).router
    }

    // Навигация
    fun navigateToBack() = router.backTo(screenFragment(HomeFragment()))
    /**
     * Passes containerHead so the cities screen opens in the same container.
     */
    fun navigateToCities() = router.navigateTo(screenFragment(CitiesFragment(true, containerHead)))
    fun navigateToBookingFinish(product: ProductDetails, selectedOffer: Offer, selectedShop: Shop, cityId: String, containerHead: String) =
        router.navigateTo(
            screenFragment(
                BookingFinishFragment(
                    product,
                    selectedOffer,
                    selectedShop,
                    cityId,
                    containerHead,
                )
            )
        )


    // region Загрузка офферов и аналитика
    fun loadAvailableOffersForCity(productId: String, cityId: String, cityName: String, size: String?=null) {

        // The coroutine is cancelled when the view model is cleared.
        viewModelScope.launch {
            // The use case result is mapped into a BookingPayload that carries the requested
            // cityId and cityName, so the fragment knows which city the offers belong to.
            // progressable turns it into a stream of ProgressableTry states.
            progressable {
                getOffersForBookingUseCase.execute(
                    GetOffersForBookingUseCase.Params(
                        productId = productId,
                        cityId = cityId,
                        size = size
                    )
                ).map { BookingPayload(cityId, cityName, it) }
            }.collect {
                // postValue works off the main thread; if several values are posted before the
                // main thread runs, observers see only the last one.
                mutableAvailableOffersLiveData.postValue(it)
            }
        }
    }

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    /**
     * A null product records nothing; otherwise the same event name, id key and title key are sent
     * to both Firebase Analytics and appsFlyerInstance.
     */
    fun reserved(product: ProductDetails?) {
        if (product != null) {
            firebaseAnalytics.logEvent(
                "goods_book",
                bundleOf(
                    "goods_book_id" to product.id,
                    "goods_book_name" to product.title
                )
            )
            appsFlyerInstance.trackEvent(
                eventName = "goods_book",
                eventValues = mapOf(
                    "goods_book_id" to product.id,
                    "goods_book_name" to product.title
                )
            )
        }
    }
    // endregion

    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getCurrentCitiesShopsUseCase: GetCurrentCitiesShopsUseCase,
        private val getOffersForBookingUseCase: GetOffersForBookingUseCase,
        private val appsFlyerInstance: AppsFlyerInstance
    ) : ViewModelFactory<BookingViewModel> {
        /**
         * Builds the view model from the injected dependencies plus the SavedStateHandle supplied
         * at creation.
         */
        override fun create(handle: SavedStateHandle) =
            BookingViewModel(
                handle,
                fullScreenRouter,
                localCiceroneHolder,
                getCurrentCitiesShopsUseCase,
                getOffersForBookingUseCase,
                appsFlyerInstance
            )
    }
}
