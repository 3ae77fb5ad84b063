/*
 * Backs the profile screen: it exposes the user's profile and derived credentials as LiveData,
 * routes to related screens through a per-container Cicerone router, and runs logout. setupRouter
 * must run before any navigate call, because the router and container key are lateinit.
 * loadProfile fetches the profile, then refreshProfile rebuilds the credentials from the cached
 * profile and city. logout either raises a confirmation event or runs the logout use case, and on
 * success it clears the auth flag and the cached profile.
 */
package ru.cynetro.ekonika.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.LoyaltyCard
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.user.GetProfileUseCase
import ru.cynetro.ekonika.domain.interactor.user.LogoutUserUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.auth.AuthFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment
import ru.cynetro.ekonika.presentation.orders.OrdersFragment
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment
import ru.cynetro.ekonika.presentation.signin.SignInFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.StaticThrowable
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class ProfileViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    internal val preferences: Preferences,
    internal val logoutUserUseCase: LogoutUserUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    internal val cache: Cache,
) : ViewModel() {
    /**
     * Written only by refreshProfile: a success with credentials when a profile is cached,
     * otherwise a failure carrying the "no profile" string resource.
     */
    private val mutableProfileCredentialsLiveData: MutableLiveData<Try<ProfileCredentials>> =
        MutableLiveData()
    val profileCredentialsLiveData: LiveData<Try<ProfileCredentials>> =
        mutableProfileCredentialsLiveData

    /**
     * Receives every progress or result state of a logout run; postValue is used because values
     * come from a flow collector.
     */
    private val mutableStatusLogoutLiveData: SingleLiveEvent<ProgressableTry<*>> =
        SingleLiveEvent()
    val statusLogoutLiveData: LiveData<ProgressableTry<*>> =
        mutableStatusLogoutLiveData

    /**
     * Fires when logout is requested with confirmation needed; on that path no logout is
     * performed.
     */
    private val statusLogoutDialogLiveEvent = SingleLiveEvent<Unit>()
    val statusLogoutDialogLiveData: LiveData<Unit> = statusLogoutDialogLiveEvent

    /**
     * Public and mutable; loadProfile sets it to the fetched profile, or to null when the fetch
     * fails.
     */
    val profileLiveData = MutableLiveData<Profile>()
    /**
     * Both lateinit fields are set only by setupRouter, so calling any navigate method first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    private lateinit var containerHead: String

    /**
     * The router comes from the Cicerone registered under containerHead, so every later navigation
     * goes through that container's router, and the same key is passed on to the opened fragments.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router =
            localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToSignIn() {
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(SignInFragment(containerHead)))
    }

    fun navigateToFeedback() {
        router.navigateTo(
            ru.cynetro.ekonika.extensions.screenFragment(
                FeedbackFragment(
                    containerHead
                )
            )
        )
    }

    /**
     * The title stays a resource id wrapped in DelegatedString, so the string is resolved later
     * rather than here.
     */
    fun navigateToWebView(titleResId: Int, url: String) {
        router.navigateTo(
            ru.cynetro.ekonika.extensions.screenFragment(
                WebViewFragment(
                    DelegatedString.res(titleResId), url, containerHead
                )
            )
        )
    }

    fun navigateToEditProfile() {
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(EditProfileFragment()))
    }

    fun navigateToOrders() {
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(OrdersFragment(containerHead)))
    }

    fun navigateToDiscountCard(loyaltyCard: LoyaltyCard) {
        router.navigateTo(
            ru.cynetro.ekonika.extensions.screenFragment(
                DiscountCardFragment(
                    containerHead,
                    loyaltyCard
                )
            )
        )
    }

    fun navigateToDiscountCardBarcode(loyaltyCard: LoyaltyCard) {
        router.navigateTo(
            ru.cynetro.ekonika.extensions.screenFragment(
                DiscountCardBarcodeFragment(
                    containerHead,
                    loyaltyCard
                )
            )
        )
    }

    fun navigateToChangeCity() {
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(CitiesFragment(false, containerHead)))
    }

    /**
     * Does nothing when the user is not authorised. The fetched result only feeds profileLiveData;
     * refreshProfile then reads cache.profile, not this result.
     */
    fun loadProfile() {
        if (preferences.isAuth) {
            viewModelScope.launch {
                val result = getProfileUseCase.execute()
                profileLiveData.value = result.getOrNull()
                // refreshProfile assigns LiveData.value, which must happen on the main thread.
                withContext(Dispatchers.Main) {
                    refreshProfile()
                }
            }
        }
    }

    /**
     * Caching first matters because refreshProfile reads only from the cache.
     */
    fun updateProfile(profile: Profile) {
        cache.profile = profile
        refreshProfile()
    }

    fun refreshProfile() {
        // Example: with no cached profile, the credentials become a failure with
        // R.string.profile_error_no_profile. With a cached profile and no cached city, they become
        // a success whose city name is null.
        val profile = if(cache.profile == null) {
            Try.failure(StaticThrowable(DelegatedString.res(R.string.profile_error_no_profile)))
        } else {
            cache.profile?.let {
                Try.success(
                    ProfileCredentials(
                        it.email,
                        it.name,
                        it.phone,
                        it.loyaltyCard,
                        cache.city?.name
                    )
                )
            }
        }
        mutableProfileCredentialsLiveData.value = profile
    }

    fun logout(confirmationNeeded: Boolean) {
        if (confirmationNeeded) {
            statusLogoutDialogLiveEvent.value = Unit
            return
        }

        // progressable turns the use case call into a flow of ProgressableTry states, and each one
        // is posted to observers. Auth and cache are cleared only on a success state, so a later
        // refreshProfile yields the failure case.
        viewModelScope.launch {
            progressable { logoutUserUseCase.execute() }
                .collect {
                    mutableStatusLogoutLiveData.postValue(it)
                    if (it.isSuccess) {
                        preferences.setAuth(false)
                        cache.profile = null
                    }
                }
        }
    }

    fun navigateToLoyaltyCardBinding() {
        // Passes whatever profile is cached, which is null after logout or before any profile is
        // stored.
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(LoyaltyCardBindingFragment(containerHead,cache.profile)))
    }

    fun navigateToAuth() {
        router.navigateTo(ru.cynetro.ekonika.extensions.screenFragment(AuthFragment.create(null)))
    }

    /**
     * Holds the injected dependencies; the SavedStateHandle comes only at creation time, so each
     * ViewModel gets its own handle.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val preferences: Preferences,
        private val logoutUserUseCase: LogoutUserUseCase,
        private val getProfileUseCase: GetProfileUseCase,
        private val cache: Cache
    ) : ViewModelFactory<ProfileViewModel> {
        override fun create(handle: SavedStateHandle): ProfileViewModel {
            return ProfileViewModel(
                handle,
                localCiceroneHolder,
                preferences,
                logoutUserUseCase,
                getProfileUseCase,
                cache
            )
        }
    }
}
