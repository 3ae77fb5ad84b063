/*
 * Holds the home activity's background work. At creation it starts the update check, and
 * confirmRegister runs the registration confirmation. Each one collects a progressable flow and
 * posts every ProgressableTry to a MutableLiveData that HomeActivity observes. loadHome and
 * loadProductScreen issue commands on the full-screen router, while loadCart uses the local router
 * of a named container. The Factory forwards its injected dependencies and ignores the
 * SavedStateHandle.
 */
package ru.cynetro.ekonika.presentation.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.remote.response.info.CheckUpdateResponse
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.info.CheckUpdateUseCase
import ru.cynetro.ekonika.domain.interactor.user.ConfirmRegisterUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class HomeActivityViewModel @Inject constructor(private val fullScreenRouter: Router,
                                                private val localCiceroneHolder: LocalCiceroneHolder,
                                                private val cache: Cache,
                                                private val preferences: Preferences,
                                                internal val confirmRegisterUseCase: ConfirmRegisterUseCase,
                                                internal val checkUpdateUseCase: CheckUpdateUseCase
) : ViewModel() {

    /**
     * Kept so that cancelConfirmRegisterJob can stop the running confirmation; each
     * confirmRegister call replaces it, so only the latest job can be cancelled.
     */
    private var confirmRegisterJob: Job? = null
    private var silentAuthJob: Job? = null

    internal val checkUpdateLiveData = MutableLiveData<ProgressableTry<CheckUpdateResponse>>()

    /**
     * Starts the update check as soon as the view model exists. postValue lets emissions from any
     * thread reach observers, and LiveData keeps the last value for an activity that subscribes
     * later.
     */
    init {
        viewModelScope.launch {
            progressable { checkUpdateUseCase.execute() }
                .collect { result -> checkUpdateLiveData.postValue(result) }
        }
    }

    fun getCheckUpdateLiveData(): LiveData<ProgressableTry<CheckUpdateResponse>> {
        return checkUpdateLiveData
    }

    internal val confirmRegisterLiveData = MutableLiveData<ProgressableTry<Response<String>>>()
    internal val silentAuthLiveData = MutableLiveData<ProgressableTry<Profile>>()

    fun loadHome() {
        // A null isFirstLaunch counts as not first. The flag is cleared before navigating, so
        // later calls open the cities screen only while cache.city is null.
        if (preferences.isFirstLaunch == true || cache.city == null) {
            preferences.isFirstLaunch = false
            fullScreenRouter.navigateTo(CitiesFragment(false, isShowArrow = false).screenFragment())
        }
    }

    fun loadProductScreen(code: String){
        val productFragment = ProductFragment.invoke(code)
        fullScreenRouter.navigateTo(productFragment.screenFragment())
    }

    fun getConfirmRegisterLiveData(): MutableLiveData<ProgressableTry<Response<String>>> {
        return confirmRegisterLiveData
    }

    fun confirmRegister(userId: String, code: String) {
        confirmRegisterJob = viewModelScope.launch {
            progressable { confirmRegisterUseCase.execute(ConfirmRegisterUseCase.Params(userId, code)) }
                    .collect { result -> confirmRegisterLiveData.postValue(result) }
        }
    }

    fun cancelConfirmRegisterJob() {
        confirmRegisterJob?.cancel()
    }

    fun getSilentAuthLiveData(): MutableLiveData<ProgressableTry<Profile>> {
        return silentAuthLiveData
    }

    fun cancelSilentAuthJob() {
        // Does nothing while silentAuthJob is null.
        silentAuthJob?.cancel()
    }

    /**
     * newChain first returns that container's stack to its root and then opens CartFragment, which
     * receives the same container head.
     */
    fun loadCart(containerHead: String) {
        val router = localCiceroneHolder.getCicerone(containerHead).router
        router.newChain(CartFragment(containerHead).screenFragment())
    }

    class Factory @Inject constructor(private val fullScreenRouter: Router,
                                      private val localCiceroneHolder: LocalCiceroneHolder,
                                      private val preferences: Preferences,
                                      private val cache: Cache,
                                      private val confirmRegisterUseCase: ConfirmRegisterUseCase,
                                      private val checkUpdateUseCase: CheckUpdateUseCase) :
            ViewModelFactory<HomeActivityViewModel> {

        /**
         * Passes cache before preferences to match the view model constructor, whose parameter
         * order differs from this Factory's.
         */
        override fun create(handle: SavedStateHandle): HomeActivityViewModel {
            return HomeActivityViewModel(fullScreenRouter, localCiceroneHolder, cache, preferences, confirmRegisterUseCase, checkUpdateUseCase)
        }
    }
}
