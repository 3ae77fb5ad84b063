/*
 * Handles back navigation for the web page screen by mapping a container key to one of five
 * Cicerone routers and calling exit on it. Factory builds the model from the full-screen router
 * plus one router per tab container taken from LocalCiceroneHolder, so the screen closes within
 * the stack that opened it.
 */
package ru.cynetro.ekonika.presentation.webview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.terrakok.cicerone.Router

class WebViewViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val profileContainerRouter: Router,
    private val mainContainerRouter: Router,
    private val catalogContainerRouter: Router,
    private val favoritesContainerRouter: Router
) : ViewModel() {

    /**
     * For example, CONTAINER_CATALOG exits only the catalog router's stack, while null or any
     * unknown key exits fullScreenRouter.
     */
    fun navigateToBack(containerHead: String?) {
        when (containerHead) {
            ContainerHead.CONTAINER_MAIN -> {
                mainContainerRouter.exit()
            }
            ContainerHead.CONTAINER_CATALOG -> {
                catalogContainerRouter.exit()
            }
            ContainerHead.CONTAINER_FAVORITES -> {
                favoritesContainerRouter.exit()
            }
            ContainerHead.CONTAINER_PROFILE -> {
                profileContainerRouter.exit()
            }
            else -> {
                fullScreenRouter.exit()
            }
        }
    }

    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder
    ) : ViewModelFactory<WebViewViewModel> {

        /**
         * Each tab router is looked up by its ContainerHead key; because all five routers share
         * the Router type, swapping two arguments here would still compile and send back
         * navigation to the wrong stack.
         */
        override fun create(handle: SavedStateHandle): WebViewViewModel {
            return WebViewViewModel(
                handle,
                fullScreenRouter,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_PROFILE).router,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_MAIN).router,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_CATALOG).router,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_FAVORITES).router
            )
        }
    }
}
