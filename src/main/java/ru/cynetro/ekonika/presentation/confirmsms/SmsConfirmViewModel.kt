/*
 * Backs an SMS phone-confirmation screen. sendPhone and sendCode launch the check and confirm use
 * cases in viewModelScope, and each value the progressable flow emits is posted to
 * checkPhoneStatusLiveData or liveDataSendCode for the screen to observe. Navigation goes through
 * a Cicerone router taken from LocalCiceroneHolder by container key, so setupRouter must run
 * before navigateToBack. The nested Factory builds the view model from its injected dependencies.
 */
package ru.cynetro.ekonika.presentation.confirmsms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.remote.response.ResponseWrapper
import ru.cynetro.ekonika.domain.interactor.phone.CheckPhoneUseCase
import ru.cynetro.ekonika.domain.interactor.phone.ConfirmPhoneUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class SmsConfirmViewModel(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val confirmPhoneUseCase: ConfirmPhoneUseCase,
    private val checkPhoneUseCase: CheckPhoneUseCase,
) :
    ViewModel() {

    val phoneCheckLiveData = MutableLiveData<PhoneCheck>()
    val checkPhoneStatusLiveData = MutableLiveData<ProgressableTry<ResponseWrapper<Boolean>>>()
    val liveDataSendCode = MutableLiveData<ProgressableTry<ResponseWrapper<Boolean>>>()




    private lateinit var router: Router

    /**
     * Both lateinit fields are set only by setupRouter; calling navigateToBack earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String

    fun setupRouter(routParent: String) {
        containerHead = routParent
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    fun sendPhone(phone: String) {
        // postValue lets emissions arrive off the main thread, but values posted in quick
        // succession before the main thread runs can collapse into the last one.
        viewModelScope.launch {
            progressable {
                val param = CheckPhoneUseCase.Params(phone)
                checkPhoneUseCase.execute(param)
            }.collect { checkPhoneStatusLiveData.postValue(it) }
        }
    }

    fun sendCode(code :String) {
        viewModelScope.launch {
            progressable {
                val params = ConfirmPhoneUseCase.Params(code)
                confirmPhoneUseCase.execute(params)
            }.collect {
                liveDataSendCode.postValue(it)
            }
        }
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val confirmPhoneUseCase: ConfirmPhoneUseCase,
        private val checkPhoneUseCase: CheckPhoneUseCase,
    ) : ViewModelFactory<SmsConfirmViewModel> {

        /**
         * The SavedStateHandle is not passed on, so this view model keeps no saved state.
         */
        override fun create(handle: SavedStateHandle): SmsConfirmViewModel {
            return SmsConfirmViewModel(localCiceroneHolder, confirmPhoneUseCase, checkPhoneUseCase)
        }
    }
}
