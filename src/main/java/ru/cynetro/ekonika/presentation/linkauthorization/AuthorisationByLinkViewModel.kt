/*
 * Signs a user in from a login and a magic link and exposes each progress state of that request
 * through LiveData. On a successful result it stores the signed-in flag and sends an
 * "authorization_on" event to Firebase Analytics and AppsFlyer. It also offers navigation to the
 * password screen, back navigation, and lookup of a container router. The nested Factory builds
 * the ViewModel from injected dependencies plus the SavedStateHandle given at creation time.
 */
package ru.cynetro.ekonika.presentation.linkauthorization

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.auth.LinkAuthUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFrom
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class AuthorisationByLinkViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val linkAuthUseCase: LinkAuthUseCase,
    private val preferences: Preferences,
    private val appsFlyerInstance: AppsFlyerInstance,
    private val localCiceroneHolder: LocalCiceroneHolder
) : ViewModel() {

    /**
     * Gets every state collected in silentAuth. postValue is used because the value is set from
     * inside the coroutine.
     */
    val silentAuthLiveData = MutableLiveData<ProgressableTry<Profile>>()
    /**
     * Each silentAuth call overwrites this, so only the most recent request can be cancelled.
     */
    private var silentAuthJob: Job? = null

    private var containerHead: String? = null
    private var router: Router? = null

    private val firebaseAnalytics = Firebase.analytics

    /**
     * Runs in viewModelScope, so the request ends when the ViewModel is cleared. The use case call
     * is wrapped by progressable and each emitted state is collected in order.
     */
    fun silentAuth(login: String, magicLink: String) {
        silentAuthJob = viewModelScope.launch {
            progressable {
                linkAuthUseCase.execute(LinkAuthUseCase.Params(login, magicLink))
            }.collect {
                silentAuthLiveData.postValue(it)

                // Only a Completed state whose result succeeded has side effects. Failed and
                // intermediate states reach only the LiveData.
                if (it is ProgressableTry.Completed) {
                    if (it.result.isSuccess) {
                        preferences.setAuth(true)
                        firebaseAnalytics.logEvent("authorization_on", bundleOf())
                        appsFlyerInstance.trackEvent("authorization_on", emptyMap())
                    }

                }
            }
        }
    }

    /**
     * Passes the same magic link and login on to the password screen, marked with the
     * CHANGE_PASSWORD_DEEP_LINK source.
     */
    fun navigateForgotPassword(login: String, magicLink: String) {
        fullScreenRouter.navigateTo(
            screenFragment(
                EditPasswordFragment(null, EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK, magicLink, login)
            )
        )
    }

    /**
     * Does nothing if silentAuth was never called. After cancelling, later states are neither
     * posted nor acted on.
     */
    fun cancelSilentAuthJob() {
        silentAuthJob?.cancel()
    }

    fun navigateToBack() = fullScreenRouter.exit()

    /**
     * Stores the key and the router that the holder returns for it. Calling this again replaces
     * both.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val linkAuthUseCase: LinkAuthUseCase,
        private val preferences: Preferences,
        private val appsFlyerInstance: AppsFlyerInstance,
        private val localCiceroneHolder: LocalCiceroneHolder
    ) : ViewModelFactory<AuthorisationByLinkViewModel> {
        override fun create(handle: SavedStateHandle) = AuthorisationByLinkViewModel(
            handle,
            fullScreenRouter,
            linkAuthUseCase,
            preferences,
            appsFlyerInstance,
            localCiceroneHolder
        )
    }
}
