/*
 * Handles back navigation for the filter values screen. setupRouter takes the router of the given
 * container's Cicerone, and navigateToBack exits through it, so setupRouter must run first.
 */
package ru.cynetro.ekonika.presentation.section.filters

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.terrakok.cicerone.Router

class FilterValuesViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder
) : ViewModel() {

    private var containerHead: String? = null
    /**
     * Because this is lateinit, calling navigateToBack before setupRouter throws
     * UninitializedPropertyAccessException.
     */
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
    ) : ViewModelFactory<FilterValuesViewModel> {
        /**
         * Pairs the handle from the generic factory with the injected holder.
         */
        override fun create(handle: SavedStateHandle) =
            FilterValuesViewModel(handle, localCiceroneHolder)
    }
}
