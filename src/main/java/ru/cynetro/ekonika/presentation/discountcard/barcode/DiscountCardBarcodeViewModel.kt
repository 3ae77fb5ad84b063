/*
 * Holds navigation for the barcode screen. setupRouter takes the router of the named container
 * from LocalCiceroneHolder, and navigateToBack exits through it. Calling navigateToBack before
 * setupRouter throws on the uninitialized router. The Factory gets the holder through injection
 * and supplies a SavedStateHandle for each model it creates.
 */
package ru.cynetro.ekonika.presentation.discountcard.barcode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.terrakok.cicerone.Router

class DiscountCardBarcodeViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder
) : ViewModel() {

    private lateinit var containerHead: String
    private lateinit var router: Router

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder
    ) : ViewModelFactory<DiscountCardBarcodeViewModel> {

        override fun create(handle: SavedStateHandle) = DiscountCardBarcodeViewModel(handle, localCiceroneHolder)

    }

}
