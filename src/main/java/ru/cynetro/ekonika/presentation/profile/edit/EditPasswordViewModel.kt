/*
 * Validates the password form and, when it passes, runs either the password-restore use case
 * (deep-link entry) or the change-password use case, and publishes each progress state through
 * LiveData. Validation stops at the first rule that fails. That error is turned into a string
 * resource and sent to the event stream of the matching field. The navigation helpers pick one of
 * three Cicerone routers by container head and fall back to the full-screen router. Instances are
 * built by the nested Factory.
 */
package ru.cynetro.ekonika.presentation.profile.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.domain.interactor.user.ChangePasswordUseCase
import ru.cynetro.ekonika.domain.interactor.user.RestorePasswordUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.profile.ProfileFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

/**
 * The three routers drive separate navigation stacks: the full-screen one, and the main and
 * profile container routers that Factory takes from LocalCiceroneHolder.
 */
class EditPasswordViewModel(
        private val handle: SavedStateHandle,
        private val fullScreenRouter: Router,
        private val mainContainerRouter: Router,
        private val profileContainerRouter: Router,
        private val changePasswordUseCase: ChangePasswordUseCase,
        private val restorePasswordUseCase: RestorePasswordUseCase
) :
    ViewModel() {

    companion object {
        /**
         * Inclusive lower bound: a 5-character password fails the length checks and a 6-character
         * one passes.
         */
        const val MIN_LENGTH_PASSWORD: Int = 6
    }

    /**
     * Only the change-password path feeds this; the restore path posts to restorePasswordStatus,
     * so a screen observing just one of them misses the other path's results.
     */
    private val changePasswordStatus = MutableLiveData<ProgressableTry<Boolean>>()

    private val restorePasswordStatus = MutableLiveData<ProgressableTry<Profile>>()

    /**
     * Each input has its own stream, so a message lands under the right field; changePassword sets
     * them synchronously through value.
     */
    private val fieldOldPasswordError = SingleLiveEvent<DelegatedString>()
    private val fieldNewPasswordError = SingleLiveEvent<DelegatedString>()
    private val fieldNewPasswordAgainError = SingleLiveEvent<DelegatedString>()

    //region public LiveData
    val changePasswordStatusLiveData: LiveData<ProgressableTry<Boolean>>
        get() = changePasswordStatus

    val restorePasswordStatusLiveData: LiveData<ProgressableTry<Profile>>
        get() = restorePasswordStatus

    val fieldOldPasswordErrorLiveData: LiveData<DelegatedString>
        get() = fieldOldPasswordError

    val fieldNewPasswordErrorLiveData: LiveData<DelegatedString>
        get() = fieldNewPasswordError

    val fieldNewPasswordAgainErrorLiveData: LiveData<DelegatedString>
        get() = fieldNewPasswordAgainError
    //endregion

    //region public methods
    fun navigateToBack(containerHead: String?, from: EditPasswordFrom) {
        // The deep-link check comes first, so a deep-link entry always leaves through the
        // full-screen router whatever containerHead is; a null or unknown head also falls back to
        // that router.
        when {
            from == EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK -> fullScreenRouter.exit()
            containerHead == ContainerHead.CONTAINER_MAIN -> mainContainerRouter.exit()
            containerHead == ContainerHead.CONTAINER_PROFILE -> profileContainerRouter.exit()
            else -> fullScreenRouter.exit()
        }
    }

    fun changePassword(
            oldPassword: String,
            newPassword: String,
            newPasswordAgain: String,
            from: EditPasswordFrom,
            magicLink: String,
            login: String) {
        // The when below adds at most one entry, because it stops at its first true branch.
        val errors = mutableListOf<Error>()

        // Branch order sets priority: an empty old password with new password 'abc' reports only
        // the old-field error. On the deep link the old password is ignored, so new 'abc' with an
        // empty repeat reports the empty repeat before any length check.
        when {
            from != EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK && oldPassword.isEmpty() ->
                errors.add(Error.FIELD_OLD_PASSWORD_ERROR_EMPTY)

            // Only reached with a non-empty old password, so this flags lengths 1 to 5.
            from != EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK && oldPassword.length < MIN_LENGTH_PASSWORD ->
                errors.add(Error.FIELD_OLD_PASSWORD_ERROR_LOW)

            newPassword.isEmpty() ->
                errors.add(Error.FIELD_NEW_PASSWORD_ERROR_EMPTY)

            newPasswordAgain.isEmpty() ->
                errors.add(Error.FIELD_NEW_PASSWORD_AGAIN_ERROR_EMPTY)

            // Comes after both emptiness checks and before the match test, so 'abc' against 'abcd'
            // gives the length error, not the mismatch.
            newPassword.length < MIN_LENGTH_PASSWORD ->
                errors.add(Error.FIELD_NEW_PASSWORD_MIN_LENGTH_ERROR)

            // Only reached when the new password has at least 6 characters and both fields are
            // filled; only the repeat field gets the mismatch message.
            newPassword != newPasswordAgain -> {
                errors.add(Error.FIELD_NEW_PASSWORD_AGAIN_ERROR_NOT_MATCH)
            }
        }

        if (errors.isEmpty()) {
            // The request runs in viewModelScope, so clearing the ViewModel cancels it.
            viewModelScope.launch {
                when (from) {
                    // This path identifies the user by magicLink and login instead of the old
                    // password, which is why the old-password checks were skipped.
                    EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK -> {
                        progressable {
                            restorePasswordUseCase.execute(RestorePasswordUseCase.Params(magicLink, newPassword, login))
                        }
                            .collect {
                                // Every ProgressableTry the flow emits is posted in order;
                                // postValue can merge values posted before the main thread runs,
                                // so an observer may see only the latest.
                                restorePasswordStatus.postValue(it)
                            }
                    }
                    else -> {
                        progressable {
                            changePasswordUseCase.execute(ChangePasswordUseCase.Params(oldPassword, newPassword))
                        }
                            .collect {
                                // Same forwarding for the change-password call, whose result is a
                                // Boolean instead of a Profile.
                                changePasswordStatus.postValue(it)
                            }
                    }
                }
            }
        } else
            errors.forEach {
                // Each error goes to its field's stream with a string resource; the empty and
                // too-short cases reuse common messages across the fields.
                when (it) {
                    Error.FIELD_OLD_PASSWORD_ERROR_EMPTY ->
                        fieldOldPasswordError.value = DelegatedString.res(R.string.common_error_empty_field)

                    Error.FIELD_OLD_PASSWORD_ERROR_LOW ->
                        fieldOldPasswordError.value = DelegatedString.res(R.string.common_error_malformed_password)

                    Error.FIELD_NEW_PASSWORD_ERROR_EMPTY ->
                        fieldNewPasswordError.value = DelegatedString.res(R.string.common_error_empty_field)

                    Error.FIELD_NEW_PASSWORD_MIN_LENGTH_ERROR ->
                        fieldNewPasswordError.value = DelegatedString.res(R.string.common_error_malformed_password)

                    Error.FIELD_NEW_PASSWORD_ERROR_NOT_MATCH ->
                        fieldNewPasswordError.value = DelegatedString.res(R.string.edit_password_passwords_not_match)

                    Error.FIELD_NEW_PASSWORD_AGAIN_ERROR_EMPTY ->
                        fieldNewPasswordAgainError.value = DelegatedString.res(R.string.common_error_empty_field)

                    Error.FIELD_NEW_PASSWORD_AGAIN_ERROR_NOT_MATCH ->
                        fieldNewPasswordAgainError.value = DelegatedString.res(R.string.edit_password_passwords_not_match)

                }
            }
    }

    /**
     * finishChain clears the full-screen router's chain and finishes it.
     */
    fun closeApp() = fullScreenRouter.finishChain()

    /**
     * Opens the profile inside the container the screen came from, passing the head on to
     * ProfileFragment; any other head opens it on the full-screen stack.
     */
    fun navigateToProfile(containerHead: String) {
        if (containerHead == ContainerHead.CONTAINER_MAIN)
            mainContainerRouter.navigateTo(screenFragment(ProfileFragment(containerHead)))
        else if (containerHead == ContainerHead.CONTAINER_PROFILE)
            profileContainerRouter.navigateTo(screenFragment(ProfileFragment(containerHead)))
        else fullScreenRouter.navigateTo(screenFragment(ProfileFragment(containerHead)))
    }

    /**
     * newRootScreen clears the full-screen stack and leaves a main-container HomeFragment as its
     * only screen.
     */
    fun navigateToMain() = fullScreenRouter.newRootScreen(screenFragment(HomeFragment(ContainerHead.CONTAINER_MAIN)))
    //endregion

    /**
     * Factory for create [EditPasswordViewModel] instance
     */

    class Factory
    /**
     * Each call to create looks up the container routers from LocalCiceroneHolder again, while the
     * full-screen router and use cases are the injected instances.
     */
    @Inject
    constructor(
            private val fullScreenRouter: Router,
            private val localCiceroneHolder: LocalCiceroneHolder,
            private val changePasswordUseCase: ChangePasswordUseCase,
            private val restorePasswordUseCase: RestorePasswordUseCase
    ) :
        ViewModelFactory<EditPasswordViewModel> {
        override fun create(handle: SavedStateHandle): EditPasswordViewModel =
            EditPasswordViewModel(
                    handle,
                    fullScreenRouter = fullScreenRouter,
                    mainContainerRouter = localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_MAIN).router,
                    profileContainerRouter = localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_PROFILE).router,
                    changePasswordUseCase = changePasswordUseCase,
                    restorePasswordUseCase = restorePasswordUseCase
            )
    }

}
