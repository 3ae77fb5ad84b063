/*
 * Holds the back-navigation router for the add-discount-card screen, looked up in
 * LocalCiceroneHolder by the container key the fragment supplies. setupRouter must run before
 * navigateToBack, because router is lateinit and throws if it is read while unset.
 */
package ru.cynetro.ekonika.presentation.discountcard.add

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.terrakok.cicerone.Router

class AddDiscountCardViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
): ViewModel() {

    private var containerHead: String? = null
    private lateinit var router: Router

    fun setupRouter(containerHead: String) {
        this@AddDiscountCardViewModel.containerHead = containerHead
        // exit() then acts on the Cicerone that the holder returns for this key.
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    class Factory @Inject constructor(private val localCiceroneHolder: LocalCiceroneHolder): ViewModelFactory<AddDiscountCardViewModel> {
        override fun create(handle: SavedStateHandle) =
            AddDiscountCardViewModel(handle, localCiceroneHolder)
    }
}
