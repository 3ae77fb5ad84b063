/*
 * Keeps the home screen's navigation state and starts its network work. The selected tab container
 * tag is stored in the SavedStateHandle, and observers read it back through selectedContainerTag.
 * Full-screen screens open on the shared router, while the cart opens on the Cicerone of its own
 * container. confirmRegister runs the use case inside viewModelScope and posts each progress state
 * to confirmRegisterLiveData.
 */
package ru.cynetro.ekonika.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import retrofit2.Response

import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.user.ConfirmRegisterUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

/**
 * The read in selectedContainerTag and the write in onSelectedContainerTag must use this same key.
 */
private const val SAVED_SELECTED_CONTAINER_TAG = "SAVED_SELECTED_CONTAINER_TAG"

class HomeViewModel @Inject constructor(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val cache: Cache,
    private val preferences: Preferences,
    private val confirmRegisterUseCase: ConfirmRegisterUseCase
) : ViewModel() {

    /**
     * The LiveData is backed by the handle, so each write under the key is emitted here; it starts
     * at CONTAINER_MAIN when nothing is saved.
     */
    val selectedContainerTag: LiveData<String> = handle.getLiveData(SAVED_SELECTED_CONTAINER_TAG, ContainerHead.CONTAINER_MAIN)
    val confirmRegisterLiveData = MutableLiveData<ProgressableTry<Response<String>>>()

    fun loadHome() {
        // The nullable flag is compared with true, so a null flag does not count as first launch;
        // a missing city alone still opens the picker.
        if (preferences.isFirstLaunch == true || cache.city == null) {
            // The flag is cleared first, so later calls open the picker only while the city is
            // still null.
            preferences.isFirstLaunch = false
            fullScreenRouter.navigateTo(screenFragment(CitiesFragment(false, isShowArrow = false)))
        }
    }

    fun onSelectedContainerTag(tag: String) {
        // Writing through the handle saves the tag and updates selectedContainerTag observers in
        // one step.
        handle[SAVED_SELECTED_CONTAINER_TAG] = tag
    }

    fun loadProductScreen(code: String) {
        fullScreenRouter.navigateTo(screenFragment(ProductFragment(code)))
    }

    fun confirmRegister(userId: String, code: String) {
        viewModelScope.launch {
            progressable {
                val params = ConfirmRegisterUseCase.Params(userId, code)
                confirmRegisterUseCase.execute(params)
            }
                .collect { confirmRegisterLiveData.postValue(it) }
        }
    }
    val silentAuthLiveData = MutableLiveData<ProgressableTry<Profile>>()
    fun loadCart(containerHead: String) {
        // Each container tag maps to its own Cicerone, so the cart opens inside that tab's stack.
        val cicerone = localCiceroneHolder.getCicerone(containerHead)
        cicerone.router.newChain(screenFragment(CartFragment(containerHead)))
    }

    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val preferences: Preferences,
        private val cache: Cache,
        private val confirmRegisterUseCase: ConfirmRegisterUseCase
    ) : ViewModelFactory<HomeViewModel> {
        /**
         * The handle is supplied on each create call, while the factory injects the other
         * dependencies once.
         */
        override fun create(handle: SavedStateHandle): HomeViewModel {
            return HomeViewModel(
                handle,
                fullScreenRouter,
                localCiceroneHolder,
                cache, preferences,
                confirmRegisterUseCase
            )
        }
    }
}
