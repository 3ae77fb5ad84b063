/*
 * Holds the logic behind a two-step loyalty card binding form: personal data first, then card
 * data. Each validation call reports exactly one outcome, either the first failing check or a
 * success value, through a single event stream. The view reads that outcome to decide what to do
 * next. Card submission runs the attach interactor and publishes its progress and result states.
 * setupRouter must run before any navigation call, because the router and container name are
 * lateinit and reading them earlier throws UninitializedPropertyAccessException.
 */
package ru.cynetro.ekonika.presentation.loyaltycardbinding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.domain.interactor.card.AttachLoyaltyCard
import ru.cynetro.ekonika.extensions.isValidLengthCardNumber
import ru.cynetro.ekonika.extensions.isValidPhone
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class LoyaltyCardBindingViewModel(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val attachLoyaltyCard: AttachLoyaltyCard
) : ViewModel() {

    /**
     * Only setupRouter assigns this, using the router of the container named there.
     */
    private lateinit var router: Router
    private lateinit var containerHead: String
    /**
     * Exposed read-only through localErrorLiveData, so only this class emits outcomes, including
     * the success ones.
     */
    private val localErrorLiveEvent = SingleLiveEvent<LoyaltyCardBindingError>()
    val localErrorLiveData: LiveData<LoyaltyCardBindingError> get() = localErrorLiveEvent
    /**
     * Receives every ProgressableTry state that sendCardData collects.
     */
    val successLoyaltyCard = MutableLiveData<ProgressableTry<Boolean>>()
    val childStateLoyaltyCardBinding = MutableLiveData<Int>()

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack(){
        router.exit()
    }

    /**
     * Checks run in the order name, surname, phone, and only the first failure is reported. For
     * example, a blank name with a bad phone yields FIELD_NAME_INVALID alone.
     */
    fun validatePersonalData(data: LoyaltyCardBindingData) {
        when {
            isNameInvalid(data) -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_NAME_INVALID
            isSurnameInvalid(data) -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_SURNAME_INVALID
            isPhoneInvalid(data) -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_PHONE_INVALID
            else -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_PERSONAL_DATA_SUCCESS
        }
    }

    /**
     * Acceptance is checked before the card number, so an unaccepted form with a bad number
     * reports FIELD_CARD_ACCEPTED_INVALID.
     */
    fun validateCarsData(data: LoyaltyCardBindingData) {
        when {
            !data.isAccepted -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_CARD_ACCEPTED_INVALID
            isCardNumberInvalid(data) -> localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_CARD_NUMBER_INVALID
            else -> {
                localErrorLiveEvent.value = LoyaltyCardBindingError.FIELD_CARD_NUMBER_SUCCESS
            }
        }
    }

    /**
     * isBlank treats whitespace-only input like empty input, so "  " is invalid.
     */
    private fun isNameInvalid(data: LoyaltyCardBindingData): Boolean = data.name.isBlank()

    private fun isSurnameInvalid(data: LoyaltyCardBindingData): Boolean = data.surname.isBlank()

    private fun isPhoneInvalid(data: LoyaltyCardBindingData): Boolean = !data.phone.isValidPhone()

    private fun isCardNumberInvalid(data: LoyaltyCardBindingData): Boolean = !data.cardNumber.isValidLengthCardNumber()


    fun sendCardData(loyaltyData: LoyaltyCardBindingData) {
        viewModelScope.launch {
            // viewModelScope cancels collection when the ViewModel is cleared. postValue hands
            // states to the main thread, so values posted in quick succession may reach observers
            // as only the last one.
            progressable { attachLoyaltyCard.execute(AttachLoyaltyCard.Params(loyaltyData)) }.collect { successLoyaltyCard.postValue(it) }
        }
    }

   fun onNavigateToLoyaltyProgramRules(titleResId: Int,url: String){
        router.navigateTo(screenFragment(WebViewFragment(DelegatedString.res(titleResId),url,ContainerHead.CONTAINER_PROFILE)))
    }

    fun navigateSmsConfirm(phone: String){
        // Passes the stored containerHead so the confirmation screen knows which container it was
        // opened from.
        router.navigateTo(screenFragment(SmsConfirmFragment.invoke(containerHead,phone)))
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val attachLoyaltyCard: AttachLoyaltyCard
    ) : ViewModelFactory<LoyaltyCardBindingViewModel> {
        /**
         * The handle is unused; each call builds a fresh ViewModel from the injected dependencies.
         */
        override fun create(handle: SavedStateHandle): LoyaltyCardBindingViewModel {
            return LoyaltyCardBindingViewModel(localCiceroneHolder, attachLoyaltyCard)
        }
    }

}
