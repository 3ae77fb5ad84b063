/*
 * Lets the full-image screen close itself inside a navigation container. setupRouter looks up the
 * Cicerone instance that LocalCiceroneHolder keeps for the given container head and stores its
 * router, and navigateToBack calls exit on that router. The Factory builds instances from the
 * injected holder and ignores the SavedStateHandle.
 */
package ru.cynetro.ekonika.presentation.fullimage

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.terrakok.cicerone.Router

class FullImageViewModel(private val localCiceroneHolder: LocalCiceroneHolder) : ViewModel() {

    private var containerHead: String? = null
    private lateinit var router: Router

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    /**
     * setupRouter must run first; otherwise reading the lateinit router throws
     * UninitializedPropertyAccessException.
     */
    fun navigateToBack() {
        router.exit()
    }

    class Factory @Inject constructor(private val localCiceroneHolder: LocalCiceroneHolder) :
            ViewModelFactory<FullImageViewModel> {

        override fun create(handle: SavedStateHandle): FullImageViewModel {
            return FullImageViewModel(localCiceroneHolder = localCiceroneHolder)
        }
    }
}
