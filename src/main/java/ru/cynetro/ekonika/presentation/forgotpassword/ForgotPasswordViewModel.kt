/*
 * Backs a forgot-password screen. It checks the entered email, and if the email passes, it runs
 * the silent auth use case with it and publishes each progress or result state through LiveData;
 * if not, it emits a string-resource error instead. The email text outlives recreation through
 * SavedStateHandle: updateEmailPayload writes it, and loadFieldsPayloads prefers it over the
 * caller's value. setupRouter must run before navigateToBack.
 */
package ru.cynetro.ekonika.presentation.forgotpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.interactor.auth.SilentAuthUseCase
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

private const val SAVED_EMAIL_PAYLOAD = "SAVED_EMAIL_PAYLOAD"

class ForgotPasswordViewModel(
	private val handle: SavedStateHandle,
	private val fullScreenRouter: Router,
	private val localCiceroneHolder: LocalCiceroneHolder,
	internal val silentAuthUseCase: SilentAuthUseCase,
	private val accountFieldValidationProvider: AccountFieldValidationProvider
) : ViewModel() {

	/**
	 * Injected once with the shared dependencies; create gets a fresh SavedStateHandle for each
	 * instance and passes everything through unchanged.
	 */
	class Factory @Inject constructor(
		private val fullScreenRouter: Router,
		private val localCiceroneHolder: LocalCiceroneHolder,
		private val silentAuthUseCase: SilentAuthUseCase,
		private val accountFieldValidationProvider: AccountFieldValidationProvider
	) : ViewModelFactory<ForgotPasswordViewModel> {
		override fun create(handle: SavedStateHandle): ForgotPasswordViewModel {
			return ForgotPasswordViewModel(
				handle,
				fullScreenRouter,
				localCiceroneHolder,
				silentAuthUseCase,
				accountFieldValidationProvider
			)
		}
	}

	private var containerHead: String? = null
	/**
	 * lateinit, so calling navigateToBack before setupRouter throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var router: Router

	private val fieldEmailPayloadLiveData = SingleLiveEvent<String>()
	private val emailValidationErrorLiveEvent = SingleLiveEvent<DelegatedString>()
	internal val silentAuthStatusLiveEvent = MutableLiveData<ProgressableTry<Unit>>()

	val emailValidationErrorLiveData: LiveData<DelegatedString>
		get() = emailValidationErrorLiveEvent
	val silentAuthStatusLiveData: LiveData<ProgressableTry<Unit>>
		get() =  silentAuthStatusLiveEvent

	fun setupRouter(containerHead: String) {
		this.containerHead = containerHead
		// Looks up the router for this container key, so exit moves back within that container
		// rather than the full-screen stack.
		this.router = localCiceroneHolder.getCicerone(containerHead).router
	}

	fun loadFieldsPayloads(emailPayload: String) {
		fieldEmailPayloadLiveData.value = handle[SAVED_EMAIL_PAYLOAD] ?: emailPayload
	}

	fun navigateToBack() {
		router.exit()
	}

	fun navigateToMainScreen() {
		fullScreenRouter.newRootScreen(screenFragment(HomeFragment()))
	}

	fun requestSignInLink(email: String) {
		val errors = mutableListOf<Error>()

		with(accountFieldValidationProvider) {
			// when takes only the first matching branch, so at most one error is added and an
			// empty email is never also checked as malformed.
			when {
				emailIsEmpty(email) -> errors.add(Error.FIELD_EMAIL_ERROR_EMPTY)
				emailIsMalformed(email) -> errors.add(Error.FIELD_EMAIL_ERROR_MALFORMED)
				else -> {}
			}
		}

		if (errors.isEmpty()) {
			viewModelScope.launch {
				progressable {
					// map { } turns the use case's result into Unit to fit ProgressableTry<Unit>.
					silentAuthUseCase.execute(SilentAuthUseCase.Params(login = email)).map { }
				}.collect {
					// postValue hands delivery to the main thread, so states posted in quick
					// succession may collapse to the latest one.
					silentAuthStatusLiveEvent.postValue(it)
				}
			}
		} else {
			when (errors.first()) {
				Error.FIELD_EMAIL_ERROR_EMPTY -> {
					emailValidationErrorLiveEvent.setValue(DelegatedString.res(R.string.common_error_empty_field))
				}
				Error.FIELD_EMAIL_ERROR_MALFORMED -> {
					emailValidationErrorLiveEvent.setValue(DelegatedString.res(R.string.common_error_malformed_email))
				}
			}
		}
	}

	fun getFieldEmailPayloadLiveData(): LiveData<String> = fieldEmailPayloadLiveData

	fun updateEmailPayload(emailPayload: String) {
		// Called on edits so the latest text is what loadFieldsPayloads restores.
		handle[SAVED_EMAIL_PAYLOAD] = emailPayload
	}
}
