/*
 * Drives a sign-up screen. It checks the email, the password, the repeated password and the
 * privacy-policy consent, and reports the first failing field through per-field error LiveData. If
 * every check passes, it runs the registration use case in viewModelScope. Progress and result go
 * to the SignUpUseCaseStatus singleton rather than to per-instance state. Field drafts are written
 * into the SavedStateHandle under fixed keys, and loadFieldsPayloads reads the email draft back.
 * setupRouter must run before navigateToPrivacyPolicy or navigateToBack, because both use the
 * lateinit router.
 */
package ru.cynetro.ekonika.presentation.signup

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import retrofit2.Response
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.interactor.user.RegisterUserUseCase
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider
import ru.cynetro.ekonika.exponea.EventName
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.extensions.message
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_PRIVACY
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class SignUpViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val registerUserUseCase: RegisterUserUseCase,
    private val accountFieldValidationProvider: AccountFieldValidationProvider,
    private val appsFlyerInstance: AppsFlyerInstance,
    private val preferences: Preferences
) : ViewModel() {

    /**
     * Validation outcomes in the order signUp adds them; because only errors.first() is shown,
     * this order is also the display priority when several fields fail.
     */
    private enum class Error {
        FIELD_EMAIL_ERROR_EMPTY,
        FIELD_EMAIL_ERROR_MALFORMED,
        FIELD_PASSWORD_ERROR_EMPTY,
        FIELD_PASSWORD_TOO_SHORT,
        FIELD_PASSWORD_AGAIN_ERROR_EMPTY,
        FIELD_PASSWORD_AGAIN_TOO_SHORT,
        FIELD_PASSWORDS_DO_NOT_MATCH,
        FIELD_PRIVACY_POLICY_NOT_ACCEPTED
    }

    private var containerHead: String? = null

    /**
     * Assigned only in setupRouter; any navigation through it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router

    /**
     * Prefill values for the inputs, exposed read-only through the matching public getters further
     * down.
     */
    private val _fieldEmailPayloadLiveData = SingleLiveEvent<String>()
    private val _fieldPasswordPayloadLiveData = SingleLiveEvent<String>()
    private val _fieldPasswordAgainPayloadLiveData = SingleLiveEvent<String>()
    private val _fieldPrivacyPolicyPayloadLiveData = SingleLiveEvent<Boolean>()

    /**
     * Per-field error messages as resource wrappers; one signUp call sets at most one field,
     * except a password mismatch, which sets both password fields.
     */
    private val _fieldEmailErrorLiveData = SingleLiveEvent<DelegatedString>()
    private val _fieldPasswordErrorLiveData = SingleLiveEvent<DelegatedString>()
    private val _fieldPasswordAgainErrorLiveData = SingleLiveEvent<DelegatedString>()
    private val _fieldPrivacyPolicyErrorLiveData = SingleLiveEvent<DelegatedString>()

    /**
     * Default Firebase Analytics instance, used only on a successful registration.
     */
    private val firebaseAnalytics = Firebase.analytics
    /**
     * Looks up the Cicerone for the given container key, so back and privacy-policy navigation
     * stay inside that container while navigateToMainScreen uses fullScreenRouter.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun loadFieldsPayloads(emailPayload: String) {
        // The saved draft wins over the argument, so after recreation the email last stored by
        // updateEmailPayload is shown; with no saved value, emailPayload is used.
        _fieldEmailPayloadLiveData.value = handle.get<String>("SAVED_EMAIL_PAYLOAD") ?: emailPayload
    }

    fun navigateToPrivacyPolicy(topBarTitleRes: Int) {
        // Pushes a web view onto the local container's stack; it passes
        // ContainerHead.CONTAINER_PROFILE whatever containerHead was set.
        router.navigateTo(screenFragment(WebViewFragment(DelegatedString.res(topBarTitleRes), STATIC_URL_PRIVACY, ContainerHead.CONTAINER_PROFILE)))
    }

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToMainScreen() {
        // newRootScreen clears the full-screen stack and makes home the root, so back does not
        // return to sign-up.
        fullScreenRouter.newRootScreen(screenFragment(HomeFragment(ContainerHead.CONTAINER_MAIN)))
    }

    /**
     * Validates all four inputs into a list, then either registers or shows one error; nothing is
     * sent to the use case while any error exists.
     */
    fun signUp(email: String, password: String, passwordAgain: String, isPrivacyPolicyAccepted: Boolean) {
        val errors = mutableListOf<Error>()

        with(accountFieldValidationProvider) {
            // Each when adds at most one error per field, for example an empty email adds only
            // FIELD_EMAIL_ERROR_EMPTY and not also the malformed error.
            when {
                emailIsEmpty(email) -> errors.add(Error.FIELD_EMAIL_ERROR_EMPTY)
                emailIsMalformed(email) -> errors.add(Error.FIELD_EMAIL_ERROR_MALFORMED)
            }

            when {
                passwordIsEmpty(password) -> errors.add(Error.FIELD_PASSWORD_ERROR_EMPTY)
                passwordIsMalformed(password) -> errors.add(Error.FIELD_PASSWORD_TOO_SHORT)
            }

            when {
                passwordIsEmpty(passwordAgain) -> errors.add(Error.FIELD_PASSWORD_AGAIN_ERROR_EMPTY)
                passwordIsMalformed(passwordAgain) -> errors.add(Error.FIELD_PASSWORD_AGAIN_TOO_SHORT)
                // Reached only when the repeated password is non-empty and well formed, so a short
                // repeat reports TOO_SHORT rather than a mismatch.
                passwordsDontMatch(password, passwordAgain) -> errors.add(Error.FIELD_PASSWORDS_DO_NOT_MATCH)
            }

            if (!isPrivacyPolicyAccepted) {
                errors.add(Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED)
            }
        }

        if (errors.isEmpty()) {
            // The request coroutine belongs to viewModelScope and is cancelled when this view
            // model is cleared.
            viewModelScope.launch {
                progressable {
                    registerUserUseCase.execute(RegisterUserUseCase.Params(login = email, password = password))
                }.onCompletion {
                    // Clears the shared spinner flag even when the scope is cancelled first.
                    SignUpUseCaseStatus.inProgressLiveData.value = false
                }.collect {
                    // Every emission copies its progress flag into the shared status; only a
                    // Completed emission carries a result to handle.
                    SignUpUseCaseStatus.inProgressLiveData.value = it.isInProgress
                    if (it is ProgressableTry.Completed) {
                        when {

                            it.result.isSuccess -> {
                                // Marks the user as authenticated before any tracking, then logs
                                // "registration_on" to Firebase and AppsFlyer and sends the
                                // Exponea success event with the email.
                                preferences.setAuth(true)
                                firebaseAnalytics.logEvent("registration_on", bundleOf())
                                appsFlyerInstance.trackEvent("registration_on", mapOf())
                                sendExponea(
                                    EventName.REGISTRATION_SUCCESSFUL.toString(),
                                    PropertiesList(hashMapOf(EventParameter.REGISTRATION_EMAIL.toString() to email))
                                )
                            }
                            it.result.isFailure -> {
                                sendExponea(
                                    EventName.REGISTRATION_ERROR.toString(),
                                    PropertiesList(hashMapOf(EventParameter.REGISTRATION_ERROR.toString() to (it.result as Try.Failure).message))
                                )
                            }
                        }
                        // Published after the analytics calls for both success and failure, so
                        // observers see the result last.
                        SignUpUseCaseStatus.resultLiveData.value = it.result
                    }
                }
            }
        } else {
            // Only the first error in list order is shown; for example, an empty email plus an
            // unchecked policy shows just the email error, and the policy error appears on a later
            // attempt.
            when (errors.first()) {
                Error.FIELD_EMAIL_ERROR_EMPTY -> {
                    _fieldEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_empty_field)
                }

                Error.FIELD_EMAIL_ERROR_MALFORMED -> {
                    _fieldEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_malformed_email)
                }

                Error.FIELD_PASSWORD_ERROR_EMPTY -> {
                    _fieldPasswordErrorLiveData.value = DelegatedString.res(R.string.signup_error_password_is_empty)
                }

                Error.FIELD_PASSWORD_TOO_SHORT -> {
                    _fieldPasswordErrorLiveData.value = DelegatedString.res(R.string.signup_error_password_too_short)
                }

                Error.FIELD_PASSWORD_AGAIN_ERROR_EMPTY -> {
                    _fieldPasswordAgainErrorLiveData.value = DelegatedString.res(R.string.signup_error_password_is_empty)
                }

                Error.FIELD_PASSWORD_AGAIN_TOO_SHORT -> {
                    _fieldPasswordAgainErrorLiveData.value = DelegatedString.res(R.string.signup_error_password_too_short)
                }

                Error.FIELD_PASSWORDS_DO_NOT_MATCH -> {
                    // The same message object is placed on both password fields so that both
                    // inputs are flagged together.
                    DelegatedString.res(R.string.signup_error_passwords_do_not_match).let {
                        _fieldPasswordErrorLiveData.value = it
                        _fieldPasswordAgainErrorLiveData.value = it
                    }
                }

                Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED -> {
                    _fieldPrivacyPolicyErrorLiveData.value = DelegatedString.res(R.string.signup_error_privacy_policy_not_accepted)
                }
            }
        }
    }

    private fun sendExponea(eventName: String, properties: PropertiesList) {
        // The event time is the current wall-clock time in seconds, as a Double for the tracking
        // call.
        Exponea.trackEvent(properties, Calendar.getInstance().timeInMillis / 1000.0, eventName)
    }

    /**
     * Returns the singleton itself, so every SignUpViewModel instance exposes the same progress
     * and result streams.
     */
    val signUpUseCaseStatus get() = SignUpUseCaseStatus

    val fieldEmailPayloadLiveData: LiveData<String> get() = _fieldEmailPayloadLiveData
    val fieldPasswordPayloadLiveData: LiveData<String> get() = _fieldPasswordPayloadLiveData
    val fieldPasswordAgainPayloadLiveData: LiveData<String> get() = _fieldPasswordAgainPayloadLiveData
    val fieldPrivacyPolicyPayloadLiveData: LiveData<Boolean> get() = _fieldPrivacyPolicyPayloadLiveData

    val fieldEmailErrorLiveData: LiveData<DelegatedString> get() = _fieldEmailErrorLiveData
    val fieldPasswordErrorLiveData: LiveData<DelegatedString> get() = _fieldPasswordErrorLiveData
    val fieldPasswordAgainErrorLiveData: LiveData<DelegatedString> get() = _fieldPasswordAgainErrorLiveData
    val fieldPrivacyPolicyErrorLiveData: LiveData<DelegatedString> get() = _fieldPrivacyPolicyErrorLiveData

    /**
     * The update methods store drafts in the SavedStateHandle under fixed keys, and that state
     * survives process recreation; loadFieldsPayloads reads back "SAVED_EMAIL_PAYLOAD".
     */
    fun updateEmailPayload(email: String) {
        handle.set("SAVED_EMAIL_PAYLOAD", email)
    }

    fun updatePasswordPayload(password: String) {
        handle.set("SAVED_PASSWORD_PAYLOAD", password)
    }

    fun updatePasswordAgainPayload(passwordAgain: String) {
        handle.set("SAVED_PASSWORD_AGAIN_PAYLOAD", passwordAgain)
    }

    fun updatePrivacyPolicyPayload(isPrivacyPolicyAccepted: Boolean) {
        handle.set("SAVED_PRIVACY_POLICY_PAYLOAD", isPrivacyPolicyAccepted)
    }

    /**
     * A singleton outlives any single view model, which is why signUp resets inProgressLiveData in
     * onCompletion, including after cancellation.
     */
    object SignUpUseCaseStatus {
        val inProgressLiveData = SingleLiveEvent<Boolean>()
        val resultLiveData = SingleLiveEvent<Try<Response<String>>>()
    }

    /**
     * Holds the injected dependencies; create receives the SavedStateHandle through
     * ViewModelFactory and passes everything on in constructor order.
     */
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val registerUserUseCase: RegisterUserUseCase,
        private val accountFieldValidationProvider: AccountFieldValidationProvider,
        private val appsFlyerInstance: AppsFlyerInstance,
        private val preferences: Preferences,
    ) : ViewModelFactory<SignUpViewModel> {

        override fun create(handle: SavedStateHandle) = SignUpViewModel(
            handle,
            fullScreenRouter,
            localCiceroneHolder,
            registerUserUseCase,
            accountFieldValidationProvider,
            appsFlyerInstance,
            preferences
        )
    }
}
