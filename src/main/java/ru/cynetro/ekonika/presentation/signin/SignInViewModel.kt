/*
 * Backs the sign-in screen: it validates the email and password, runs the login use case and
 * navigates between sign-in, sign-up, password recovery and home through Cicerone routers. The
 * field drafts are kept in the SavedStateHandle, so navigation can prefill the next form with the
 * saved email. setupRouter must run before any method that uses the local router. Validation
 * errors go to per-field event streams. Login progress and results go to a singleton status object
 * that every instance shares.
 */
package ru.cynetro.ekonika.presentation.signin

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.auth.LoginPasswordAuthUseCase
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.signup.SignUpFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

/**
 * SavedStateHandle key for the email draft; loadFieldsPayloads, navigateToSignUp and
 * navigateForgotPassword read it.
 */
private const val SAVED_EMAIL_PAYLOAD = "SAVED_EMAIL_PAYLOAD"

/**
 * SavedStateHandle key for the password draft; updatePasswordPayload writes it.
 */
private const val SAVED_PASSWORD_PAYLOAD = "SAVED_PASSWORD_PAYLOAD"

/**
 * A ViewModel that holds UI-business and UI logic for the sign-in screen
 */
class SignInViewModel(
    private val handle: SavedStateHandle,

    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,

    val loginPasswordAuthUseCase: LoginPasswordAuthUseCase,
    val preferences: Preferences,
    private val accountFieldValidationProvider: AccountFieldValidationProvider,
    val appsFlyerInstance: AppsFlyerInstance
): ViewModel() {

    /**
     * A Kotlin object is a process-wide singleton, so these LiveData outlive any one ViewModel,
     * and every SignInViewModel instance writes to the same spinner flag and result stream.
     */
    object SignInUseCaseStatus {
        private val _inProgressLiveData: MutableLiveData<Boolean> = MutableLiveData()
        val inProgressLiveData = _inProgressLiveData

        private val _resultLiveData: SingleLiveEvent<Try<Profile>> = SingleLiveEvent()
        val resultLiveData = _resultLiveData
    }

    /**
     * lateinit: calling a navigation method that uses containerHead or router before setupRouter
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router

    private val _fieldEmailPayloadLiveData: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val fieldEmailPayloadLiveData: LiveData<String> = _fieldEmailPayloadLiveData


    private val _fieldPasswordPayloadLiveData: SingleLiveEvent<String> = SingleLiveEvent<String>()
    val fieldPasswordPayloadLiveData: LiveData<String> = _fieldPasswordPayloadLiveData

    private val _fieldEmailErrorLiveData: SingleLiveEvent<DelegatedString> = SingleLiveEvent()
    val fieldEmailErrorLiveData: LiveData<DelegatedString> = _fieldEmailErrorLiveData

    private val _fieldPasswordErrorLiveData: SingleLiveEvent<DelegatedString> = SingleLiveEvent()
    val fieldPasswordErrorLiveData: LiveData<DelegatedString> = _fieldPasswordErrorLiveData

    /**
     * The getter returns the same shared object on every call.
     */
    val signInUseCaseStatus: SignInUseCaseStatus
        get() = SignInUseCaseStatus

    val firebaseAnalytics = Firebase.analytics



    /**
     * Binds this ViewModel to the router of the Cicerone named by containerHead;
     * navigateToBackRout later compares against the stored name.
     */
    fun setupRouter(containerHead: String){
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    /**
     * Re-emits the saved email so the view can refill the field after recreation; when the key was
     * never set, nothing is emitted.
     */
    fun loadFieldsPayloads(){
        handle.get<String>(SAVED_EMAIL_PAYLOAD)?.let{email ->
            _fieldEmailPayloadLiveData.value = email
        }
    }

    fun navigateToBack(){
        router.exit()
    }

    /**
     * When opened from the profile container, the whole full-screen stack is replaced by Home on
     * the home container; from any other container, only the local screen is popped.
     */
    fun navigateToBackRout(){
        if (containerHead == ContainerHead.CONTAINER_PROFILE){
            fullScreenRouter.newRootScreen(screenFragment(HomeFragment(ContainerHead.CONTAINER_HOME)))
        } else router.exit()
    }

    /**
     * Prefills sign-up with the saved email, or an empty string when none was stored.
     */
    fun navigateToSignUp(){
        val email = handle.get<String>(SAVED_EMAIL_PAYLOAD) ?: ""
        router.navigateTo(screenFragment(SignUpFragment(email, containerHead)))

    }

    fun navigateForgotPassword(){
        val email = handle.get<String>(SAVED_EMAIL_PAYLOAD) ?: ""
        router.navigateTo(
            screenFragment(
                ForgotPasswordFragment(email,containerHead)
            )
        )
    }

    /**
     * Each field is checked for empty before malformed, so an empty email yields only the empty
     * error. Both fields can add an error, but only the first one is shown. For example, email ""
     * and password "" give [FIELD_EMAIL_ERROR_EMPTY, FIELD_PASSWORD_ERROR_EMPTY], so only the
     * email field shows an error.
     */
    fun signIn(email: String, password: String) {
        val errors = ArrayList<Error>()
        if(accountFieldValidationProvider.emailIsEmpty(email)) errors.add(Error.FIELD_EMAIL_ERROR_EMPTY)
        else if(accountFieldValidationProvider.emailIsMalformed(email)) errors.add(Error.FIELD_EMAIL_ERROR_MALFORMED)
        if(accountFieldValidationProvider.passwordIsEmpty(password)) errors.add(Error.FIELD_PASSWORD_ERROR_EMPTY)
        else if(accountFieldValidationProvider.passwordIsMalformed(password)) errors.add(Error.FIELD_PASSWORD_ERROR_MALFORMED)
        if(errors.isEmpty()) {
            // Runs in viewModelScope, so collection stops when the ViewModel is cleared.
            viewModelScope.launch {
                progressable {
                    loginPasswordAuthUseCase.execute(LoginPasswordAuthUseCase.Params(email, password))
                }.onCompletion {
                    // Clears the shared spinner flag even when the scope is cancelled first.
                    SignInUseCaseStatus.inProgressLiveData.value = false
                }.collect {
                    // Every emitted state drives the shared spinner flag.
                    SignInUseCaseStatus.inProgressLiveData.value = it.isInProgress
                    // Only a completed state carries a result. It is published whether it
                    // succeeded or failed. On success, the auth flag is persisted and the same
                    // event name is logged to Firebase Analytics and AppsFlyer.
                    if (it is ProgressableTry.Completed) {
                        val result = it.result
                        SignInUseCaseStatus.resultLiveData.value = result
                        if (result.isSuccess) {
                            preferences.setAuth(true)
                            firebaseAnalytics.logEvent("authorization_on", bundleOf())
                            appsFlyerInstance.trackEvent("authorization_on", emptyMap())
                        }
                    }
                }
            }
        } else {
            // Validation failed, so the use case is not started.
            errorRouting(errors.first())
        }
    }

    /**
     * Maps each validation error to its field's stream with a string resource; the when covers all
     * four Error values.
     */
    private fun errorRouting(errors: Error) {
        when (errors) {
            Error.FIELD_EMAIL_ERROR_EMPTY -> _fieldEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_empty_field)
            Error.FIELD_EMAIL_ERROR_MALFORMED -> _fieldEmailErrorLiveData.value = DelegatedString.res(R.string.common_error_malformed_email)
            Error.FIELD_PASSWORD_ERROR_EMPTY -> _fieldPasswordErrorLiveData.value = DelegatedString.res(R.string.common_error_empty_password)
            Error.FIELD_PASSWORD_ERROR_MALFORMED -> _fieldPasswordErrorLiveData.value = DelegatedString.res(R.string.common_error_malformed_password)
        }
    }

    /**
     * Storing the draft in SavedStateHandle keeps it across process recreation and makes it
     * available to the navigation methods.
     */
    fun updateEmailPayload(email: String){
        handle.set(SAVED_EMAIL_PAYLOAD, email)
    }

    fun updatePasswordPayload(password: String) {
        handle.set(SAVED_PASSWORD_PAYLOAD, password)
    }

    /**
     * Replaces the full-screen stack with HomeFragment built with its default constructor
     * arguments.
     */
    fun navigateToMainScreen(){
        fullScreenRouter.newRootScreen(screenFragment(HomeFragment()))
    }

    /**
     * Receives the injected dependencies once and builds a ViewModel for each SavedStateHandle
     * that create is given.
     */
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,

        private val loginPasswordAuthUseCase: LoginPasswordAuthUseCase,
        private val preferences: Preferences,
        private val accountFieldValidationProvider: AccountFieldValidationProvider,
        private val appsFlyerInstance: AppsFlyerInstance
    ) : ViewModelFactory<SignInViewModel> {
        override fun create(handle: SavedStateHandle): SignInViewModel =
            SignInViewModel(
                handle,fullScreenRouter,
                localCiceroneHolder,
                loginPasswordAuthUseCase,
                preferences,
                accountFieldValidationProvider,
                appsFlyerInstance
            )
    }
}
