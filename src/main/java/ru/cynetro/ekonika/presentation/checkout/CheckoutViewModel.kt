/*
 * Validates the checkout form and routes forward or back through a Cicerone router looked up by
 * container name. setupRouter must run first, because containerHead and router are lateinit and
 * both navigation methods read them. A failed check is emitted on localErrorLiveData, and a
 * passing form is tracked and opens the finish screen.
 */
package ru.cynetro.ekonika.presentation.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.terrakok.cicerone.Router

class CheckoutViewModel @Inject constructor(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val appsFlyerInstance: AppsFlyerInstance
) : ViewModel() {

    private lateinit var containerHead: String
    private lateinit var router: Router
    /**
     * Kept private and exposed only as read-only LiveData, so observers cannot post errors
     * themselves.
     */
    private val localErrorLiveEvent = SingleLiveEvent<Error>()
    private val firebaseAnalytics = Firebase.analytics

    val localErrorLiveData: LiveData<Error>
        get() = localErrorLiveEvent

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToFinish(form: CheckoutForm, cartPayload: CartPayload) {
        // Checks run in a fixed order and the first failure wins: a form with a blank name and an
        // invalid email yields only FIELD_NAME_BLANK.
        val error = when {
            form.isNameBlank() -> Error.FIELD_NAME_BLANK
            form.isSurnameBlank() -> Error.FIELD_SURNAME_BLANK
            form.isEmailBlank() -> Error.FIELD_EMAIL_BLANK
            form.isEmailInvalid() -> Error.FIELD_EMAIL_INVALID
            form.isPhoneBlank() -> Error.FIELD_PHONE_BLANK
            form.isPhoneInvalid() -> Error.FIELD_PHONE_INVALID
            form.isCityBlank() -> Error.FIELD_CITY_BLANK
            form.isStreetBlank() -> Error.FIELD_STREET_BLANK
            form.isHouseBlank() -> Error.FIELD_HOUSE_BLANK
            form.isApartmentBlank() -> Error.FIELD_APARTMENT_BLANK
            form.isPostalBlank() -> Error.FIELD_POSTAL_BLANK
            form.isPostalInvalid() -> Error.FIELD_POSTAL_INVALID
            else -> null
        }
        // The assignment inside let makes it return Unit, never null, so the run block executes
        // only when no error was found.
        error?.let { localErrorLiveEvent.value = it }
            ?: run {
                appsFlyerInstance.trackEvent(
                    "order_success",
                    mapOf(
                        "value" to cartPayload.productsPrice
                    )
                )
                    // The finish screen receives the same container name, payload and form, and is
                    // pushed onto this container's router.
                    CheckoutFinishFragment(containerHead, cartPayload, form)
                        .also { router.navigateTo(screenFragment(it)) }
            }
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val appsFlyerInstance: AppsFlyerInstance
    ) :
        ViewModelFactory<CheckoutViewModel> {
        /**
         * Builds the view model from the handle supplied at creation time plus the injected holder
         * and analytics instance.
         */
        override fun create(handle: SavedStateHandle): CheckoutViewModel {
            return CheckoutViewModel(handle, localCiceroneHolder, appsFlyerInstance)
        }
    }
}
