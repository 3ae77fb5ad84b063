/*
 * Drives the auth screen: it gets the push token and device id, then the saved user's profile or,
 * failing that, a guest session, and reports the outcome to the fragment through one-shot events.
 * getCredentialsAndGoToMainScreen runs the flow in viewModelScope. Along the way, getFirebaseToken
 * saves the ids to Preferences and getProfile retries failures that are not API errors. Request
 * errors are logged in debug builds and posted to errorLiveData through handleError. The fragment
 * calls navigateToHome after a successful authLiveData event.
 */
package ru.cynetro.ekonika.presentation.auth

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.BuildConfig
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.entity.PushTokenAndDeviceId
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.Session
import ru.cynetro.ekonika.domain.interactor.GetPushTokenAndDeviceIdUseCase
import ru.cynetro.ekonika.domain.interactor.auth.AuthAsGuestUseCase
import ru.cynetro.ekonika.domain.interactor.user.GetProfileUseCase
import ru.cynetro.ekonika.extensions.handleError
import ru.cynetro.ekonika.extensions.isApiError
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.screenIntent
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.home.HomeActivity
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.EitherResult
import ru.cynetro.ekonika.utils.Try
import ru.cynetro.ekonika.utils.fallbackTo
import ru.terrakok.cicerone.Router

/**
 * Pause in milliseconds before getProfile repeats a failed request that is not an API error.
 */
private const val DEFAULT_RETRY_DELAY = 300L

class AuthViewModel(
    private val router: Router,
    private val getPushTokenAndDeviceIdUseCase: GetPushTokenAndDeviceIdUseCase,
    private val authAsGuestUseCase: AuthAsGuestUseCase,
    private val getProfileUseCase: GetProfileUseCase,
    private val preferences: Preferences,
    private val cache: Cache,
) : ViewModel() {

    /**
     * Only this class posts to these events. The public getters below expose them as read-only
     * LiveData.
     */
    private val mutableErrorEvent = SingleLiveEvent<BaseError>()
    private val mutableShowLoadingEvent = SingleLiveEvent<Unit>()
    private val authEvent = SingleLiveEvent<EitherResult<*, *>>()

    val errorLiveData: LiveData<BaseError> get() = mutableErrorEvent
    val showLoadingLiveData: LiveData<Unit> get() = mutableShowLoadingEvent
    val authLiveData: LiveData<EitherResult<*, *>> get() = authEvent

    /**
     * Получить учетные данные пользователя и перейти на главный экран.
     * Если пользователь авторизован, то его учетные данные будут получены с сервера.
     */
    fun getCredentialsAndGoToMainScreen() {
        viewModelScope.launch {
            mutableShowLoadingEvent.postValue(Unit)
            // The async block is awaited at once, so the steps run in order. The token lookup
            // finishes before the profile request, and its result never stops the flow.
            val credentialsDeferred = async {
                getFirebaseToken()
                val authEitherResult = getProfile()
                    .fallbackTo { getGuestSession().flatMap { getGuestSession() } }
                // postValue delivers the result on the main thread, whatever thread this coroutine
                // runs on.
                authEvent.postValue(authEitherResult)
            }
            credentialsDeferred.await()
        }
    }

    fun navigateToHome(redirect: Redirect? = null) {
        // newRootScreen replaces the navigation stack, so Back does not return to the auth screen.
        router.newRootScreen(screenIntent { HomeActivity.intent(it, redirect) })
    }

    /**
     * Only a successful result is saved. A failure is returned unchanged and writes nothing to
     * Preferences.
     */
    internal suspend fun getFirebaseToken(): Try<PushTokenAndDeviceId> {
        val result = getPushTokenAndDeviceIdUseCase.execute()
        result.getOrNull()?.let {
            validateDeviceId(it.deviceId) { value -> preferences.deviceId = value }
            validatePushToken(it.pushToken) { value -> preferences.pushToken = value }
        }
        return result
    }

    /**
     * Writes only when no device id is stored yet, so the first id seen is kept and any later,
     * different id is ignored.
     */
    private fun validateDeviceId(deviceId: String, invocation: (deviceId: String) -> Unit) {
        if (preferences.deviceId == null) {
            invocation(deviceId)
        }
    }

    /**
     * Skips the write when the new token equals the stored one or is null. Example: with "a"
     * stored, a new "b" writes "b", while a new null leaves "a".
     */
    private fun validatePushToken(pushToken: String?, invocation: (pushToken: String) -> Unit) {
        if (preferences.pushToken == pushToken) return
        if (pushToken != null) {
            invocation(pushToken)
        }
    }

    /**
     * Fails at once when cache.profile is null, without calling the server. A failure that is not
     * an API error waits DEFAULT_RETRY_DELAY and calls getProfile again, with no retry limit. So
     * only a success or an API error ends the loop, and the API error is returned to the caller.
     */
    internal suspend fun getProfile(): Try<Profile> {
        cache.profile ?: return Try.failure(Throwable("There is no user's email in preferences"))
        return getProfileUseCase.execute().handleError { handleError(it) }
            .flatMap { credentials ->
                when (credentials) {
                    is Try.Success -> Try.success(credentials.value)
                    is Try.Failure -> {
                        if (credentials.isApiError()) {
                            Try.failure(credentials.exception)
                        } else {
                            // Повторить запрос профиля после короткой паузы
                            delay(DEFAULT_RETRY_DELAY)
                            getProfile()
                        }
                    }
                }
            }
    }

    internal suspend fun getGuestSession(): Try<Session> {
        // Получить учетные данные гостя.
        return authAsGuestUseCase.execute()
            .handleError { handleError(it) }
            .flatMap { guestCredentials ->
                when (guestCredentials) {
                    is Try.Failure -> guestCredentials
                    is Try.Success -> Try.success(guestCredentials.value)
                }
            }
    }

    /**
     * Logs only when BUILD_TYPE is "debug", but posts the parsed error in every build.
     */
    private fun handleError(throwable: Throwable) {
        if (BuildConfig.BUILD_TYPE == "debug") {
            Log.d(AuthViewModel::class.toString(), throwable.message ?: "")
        }

        mutableErrorEvent.postValue(throwable.parse())
    }

    /**
     * Dagger injects this factory with the same dependencies AuthViewModel takes. create ignores
     * the SavedStateHandle, so the view model keeps no saved state.
     */
    class Factory @Inject constructor(
        private val router: Router,
        private val getPushTokenAndDeviceIdUseCase: GetPushTokenAndDeviceIdUseCase,
        private val authAsGuestUseCase: AuthAsGuestUseCase,
        private val getProfileUseCase: GetProfileUseCase,
        private val preferences: Preferences,
        private val cache: Cache,
    ) : ViewModelFactory<AuthViewModel> {
        override fun create(handle: SavedStateHandle): AuthViewModel =
            AuthViewModel(
                router = router,
                getPushTokenAndDeviceIdUseCase = getPushTokenAndDeviceIdUseCase,
                authAsGuestUseCase = authAsGuestUseCase,
                getProfileUseCase = getProfileUseCase,
                preferences = preferences,
                cache = cache,
            )

    }
}
