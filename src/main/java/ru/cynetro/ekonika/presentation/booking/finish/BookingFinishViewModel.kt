/*
 * Drives the booking finish screen by checking a BookingForm and either reporting the first
 * failing field as an Error or running the booking use case. The booking runs in viewModelScope,
 * and each progress state of the server response is published through bookStatusLiveData.
 * Navigation goes through a Cicerone router looked up by container head, so setupRouter must run
 * before any navigate method. The nested Factory builds the view model from a SavedStateHandle
 * together with injected dependencies.
 */
package ru.cynetro.ekonika.presentation.booking.finish

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import retrofit2.Response

import ru.cynetro.ekonika.domain.interactor.products.BookProductsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class BookingFinishViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val bookProductsUseCase: BookProductsUseCase
) : ViewModel() {

    /**
     * Both this and router are set only in setupRouter; reading either before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String

    private lateinit var router: Router

    private val localErrorLiveEvent: SingleLiveEvent<Error> = SingleLiveEvent()
    /**
     * Exposed only as read-only LiveData, so observers cannot emit errors themselves.
     */
    val localErrorLiveData: LiveData<Error> get() = localErrorLiveEvent

    /**
     * Despite its Event name this is a plain MutableLiveData, so an observer that subscribes later
     * receives the latest booking status again.
     */
    private val bookStatusLiveEvent: MutableLiveData<ProgressableTry<Response<String>>> = MutableLiveData()
    val bookStatusLiveData: LiveData<ProgressableTry<Response<String>>> get() = bookStatusLiveEvent

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateBack() {
        router.exit()
    }

    /**
     * Unwinds the stack to the HomeFragment screen, then exits once more so that screen is left
     * too.
     */
    fun navigateBackToProduct() {
        router.backTo(screenFragment(HomeFragment()))
        router.exit()
    }

    fun navigateToWebView(@StringRes titleResId: Int, url: String) {
        val fragment = WebViewFragment(DelegatedString.res(titleResId), url, containerHead)
        router.navigateTo(screenFragment(fragment))
    }

    fun bookProduct(form: BookingForm) {
        // Checks run in this order and only the first failing one is reported. For a form with a
        // blank name and an invalid email, the result is FIELD_NAME_BLANK. Blank checks come
        // before format checks, so a blank email gives FIELD_EMAIL_BLANK, not FIELD_EMAIL_INVALID.
        val error = when {
            form.isNameBlank() -> Error.FIELD_NAME_BLANK
            form.isSurnameBlank() -> Error.FIELD_SURNAME_BLANK
            form.isEmailBlank() -> Error.FIELD_EMAIL_BLANK
            form.isEmailInvalid() -> Error.FIELD_EMAIL_INVALID
            form.isPhoneBlank() -> Error.FIELD_PHONE_BLANK
            form.isPhoneInvalid() -> Error.FIELD_PHONE_INVALID
            form.isPrivacyPolicyNotAccepted() -> Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED
            else -> null
        }
        if (error != null) {
            localErrorLiveEvent.value = error
        } else {
            viewModelScope.launch {
                // The result is collected as a flow, and each ProgressableTry it emits is posted
                // in turn.
                val result = progressable {
                    bookProductsUseCase.execute(form.toRequestParams())
                }
                // postValue rather than value, so the update is delivered on the main thread
                // whatever thread the collection runs on.
                result.collect { bookStatusLiveEvent.postValue(it) }
            }
        }
    }

    /**
     * The SavedStateHandle is supplied per instance at create time, while the Cicerone holder and
     * use case come from injection.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val bookProductsUseCase: BookProductsUseCase
    ) : ViewModelFactory<BookingFinishViewModel> {

        override fun create(handle: SavedStateHandle): BookingFinishViewModel {
            return BookingFinishViewModel(
                handle = handle,
                localCiceroneHolder = localCiceroneHolder,
                bookProductsUseCase = bookProductsUseCase
            )
        }
    }
}
