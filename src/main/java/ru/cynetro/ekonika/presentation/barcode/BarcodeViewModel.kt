/*
 * Turns scanned codes into product lookups for one navigation container and exposes the results as
 * one-shot events. setupRouter must be called before navigateToBack or navigateToProduct, because
 * router and containerHead are lateinit and those methods read them. loadProductByBarcode parses
 * the code as a number, runs the products use case wrapped in progress states, and posts each
 * state to the status event. Non-numeric codes go to the error event instead.
 */
package ru.cynetro.ekonika.presentation.barcode

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.domain.interactor.products.GetProductsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class BarcodeViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getProductsUseCase: GetProductsUseCase,
    private val appsFlyerInstance: AppsFlyerInstance
) : ViewModel() {

    /**
     * Assigned only in setupRouter; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    private lateinit var containerHead: String
    private var lastBarcode: String = ""

    /**
     * Carries each state of the running search, and its InProgress state is what blocks new
     * searches in loadProductByBarcode.
     */
    private val statusSearchLiveData = SingleLiveEvent<ProgressableTry<ProductItems>>()

    private val errorListenCode = SingleLiveEvent<String>()

    fun getErrorListenCode(): LiveData<String> = errorListenCode

    /**
     * Takes the Cicerone of the named container, so screens open within that container.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        this.router = localCiceroneHolder.getCicerone(containerHead).router
    }

    private val firebaseAnalytics = Firebase.analytics

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToProduct(productId: String) {
        // replaceScreen swaps out the current screen instead of pushing a new one, so going back
        // from the product does not return to the scanner.
        router.replaceScreen(screenFragment(ProductFragment(productId, containerHead)))
    }

    fun loadProductByBarcode(barcode: String) {
        // Scans that arrive while a search is in progress are dropped, so a code reported on many
        // frames starts one request at a time.
        if (statusSearchLiveData.value is ProgressableTry.InProgress) return
        else {
            try {
                // Non-numeric text, such as a QR payload, throws NumberFormatException and goes to
                // the catch. A code too long for Long also fails: 20 digits exceed Long's 19-digit
                // range.
                val barcodeLong = barcode.toLong()
                viewModelScope.launch {
                    progressable {
                        getProductsUseCase.execute(GetProductsUseCase.Params(ean = barcodeLong))
                    }.collect {
                        // Runs for every state the flow emits, progress states included.
                        firebaseAnalytics.logEvent("search_qrcode", bundleOf())
                        appsFlyerInstance.trackEvent("search_qrcode", emptyMap())
                        statusSearchLiveData.postValue(it)
                    }
                }
            } catch (ex: NumberFormatException) {
                // Non-numeric codes are reported once per distinct value
                if (errorListenCode.value != barcode) errorListenCode.postValue(barcode)
            }
        }
    }

    fun getStatusSearchLiveData(): LiveData<ProgressableTry<ProductItems>> = statusSearchLiveData

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getProductsUseCase: GetProductsUseCase,
        private val appsFlyerInstance: AppsFlyerInstance,
    ) :
        ViewModelFactory<BarcodeViewModel> {
        /**
         * The SavedStateHandle is supplied for each ViewModel instance, while the other
         * dependencies come from injection.
         */
        override fun create(handle: SavedStateHandle)=
            BarcodeViewModel(handle, localCiceroneHolder, getProductsUseCase, appsFlyerInstance)
    }
}
