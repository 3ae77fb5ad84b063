/*
 * Shows a password-change form whose three fields are passed to
 * EditPasswordViewModel.changePassword, then reacts to the view model's LiveData to show field
 * errors, a progress state and the final result. The EditPasswordFrom mode given at creation
 * decides whether the old-password field and toolbar back arrow appear, what a back press does,
 * and where a success navigates. onSetupLayout wires the listeners and registers a keyboard
 * visibility listener that onDestroyView unregisters, so the two calls must pair. The
 * change-password and restore-password status streams both go through one handler, which locks the
 * action button while a request runs.
 */
package ru.cynetro.ekonika.presentation.profile.edit

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.refreshMarginBottomOnSpecialScreen
import ru.cynetro.ekonika.extensions.setOnKeyboardDoneClickListener
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.extensions.showSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import javax.inject.Inject

/**
 * Implements OnBackPressedListener so back presses can be routed here and handled according to the
 * mode.
 */
class EditPasswordFragment: BaseFragment(), OnBackPressedListener {

    companion object {
        const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        const val ARGUMENT_FROM = "ARGUMENT_FROM"
        const val ARGUMENT_MAGIC_LINK = "ARGUMENT_MAGIC_LINK"
        const val ARGUMENT_LOGIN = "ARGUMENT_LOGIN"

        /**
         * Builds the fragment with its arguments in a Bundle. The enum goes in as a Serializable,
         * so it must be read back with getSerializable. Null containerHead, magicLink or login are
         * stored as null and replaced by defaults when they are read.
         */
        operator fun invoke(
            containerHead: String? = null,
            from: EditPasswordFrom = EditPasswordFrom.GENERAL,
            magicLink: String? = null,
            login: String? = null,
        ): EditPasswordFragment {
            return EditPasswordFragment()
                .apply {
                    arguments = bundleOf(
                        ARGUMENT_CONTAINER_HEAD to containerHead,
                        ARGUMENT_FROM to from,
                        ARGUMENT_MAGIC_LINK to magicLink,
                        ARGUMENT_LOGIN to login,
                    )
                }
        }
    }

    @Inject
    lateinit var editPasswordViewModelFactory: EditPasswordViewModel.Factory

    override val layout = R.layout.fragment_edit_password

    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Created on first access through the injected factory, so injection must have happened before
     * vm is touched or the lateinit field throws.
     */
    internal val vm: EditPasswordViewModel by viewModels {
        GenericSavedStateViewModelFactory(editPasswordViewModelFactory, this, null)
    }

    private val containerHead by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: ContainerHead.CONTAINER_MAIN
    }

    /**
     * Requires ARGUMENT_FROM to be present, which invoke always ensures; if it is missing, the
     * cast of null to the non-null enum throws on first use.
     */
    private val from by lazy {
        arguments?.getSerializable(ARGUMENT_FROM) as EditPasswordFrom
    }

    /**
     * A missing link or login becomes an empty string, and that value is passed on to
     * changePassword unchanged.
     */
    private val magicLink by lazy {
        arguments?.getString(ARGUMENT_MAGIC_LINK) ?: ""
    }

    private val login by lazy {
        arguments?.getString(ARGUMENT_LOGIN) ?: ""
    }

    /**
     * Built once on first access. Exit dismisses the dialog and asks the view model to close the
     * app, while Cancel only dismisses it. The type is nullable, so when no dialog is created a
     * back press in deep link mode shows nothing but still counts as handled.
     */
    private val confirmExitDialog: BottomSheetDialog? by lazy {
        createDialog(
            layoutResId = R.layout.dialog_confirm_exit,
            init = { dialog, view ->
                view.findViewById<Button>(R.id.buttonExit)?.setOnClickListener {
                    dialog.dismiss()
                    vm.closeApp()
                }
                view.findViewById<Button>(R.id.buttonCancel)?.setOnClickListener {
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Assigned in onSetupLayout; onDestroyView requires that to have run, since reading an unset
     * lateinit throws.
     */
    private lateinit var unregistrar: Unregistrar

    override fun onDestroyView() {
        // Unregisters the activity-level keyboard listener before the view goes away; a new one is
        // registered on each onSetupLayout.
        unregistrar.unregister()
        super.onDestroyView()
    }

    override fun onSetupLayout() {
        val actionBar = requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // In deep link mode the navigation icon is removed and its click handler becomes a no-op,
        // so the only way out is a back press and the exit dialog.
        if (from == EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK) {
            actionBar.apply {
                setNavigationOnClickListener { }
                navigationIcon = null
            }
        } else {
            // In every other mode the toolbar arrow asks the view model to go back, passing the
            // container and mode.
            requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener {
                vm.navigateToBack(containerHead, from)
            }
        }
        view?.findViewById<LinearLayout>(R.id.linearLayoutRoot)?.refreshMarginBottomOnSpecialScreen()
        // Hides the old-password field in deep link mode, although performChangePassword still
        // reads its text and sends it.
        view?.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)?.visibility = if (from == EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK) View.GONE else View.VISIBLE

        // End icons start out visible only on a field that already has focus; after that the focus
        // listeners below keep them in step.
        view?.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)?.setEndIconVisible(view?.findViewById<AppCompatEditText>(
            R.id.editTextOldPassword)?.isFocused == true)
        view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPassword)?.setEndIconVisible(view?.findViewById<AppCompatEditText>(
            R.id.editTextNewPassword)?.isFocused == true)
        view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPasswordAgain)?.setEndIconVisible(view?.findViewById<AppCompatEditText>(
            R.id.editTextNewPasswordAgain)?.isFocused == true)
        view?.findViewById<AppCompatEditText>(R.id.editTextOldPassword)?.apply {
            // Any edit turns off the error set by the view model on this field until the next
            // validation reports again.
            addTextChangedListener(
                beforeTextChanged = { _, _, _, _ -> },
                onTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    view?.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)?.isErrorEnabled = false
                }
            )
            setOnFocusChangeListener { _, hasFocus ->
                view?.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)?.setEndIconVisible(hasFocus)
            }
        }
        view?.findViewById<AppCompatEditText>(R.id.editTextNewPassword)?.apply {
            addTextChangedListener(
                beforeTextChanged = { _, _, _, _ -> },
                onTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPassword)?.isErrorEnabled = false
                }
            )
            setOnFocusChangeListener { _, hasFocus ->
                view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPassword)?.setEndIconVisible(hasFocus)
            }
        }
        view?.findViewById<AppCompatEditText>(R.id.editTextNewPasswordAgain)?.apply {
            addTextChangedListener(
                beforeTextChanged = { _, _, _, _ -> },
                onTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPasswordAgain)?.isErrorEnabled = false
                }
            )
            setOnFocusChangeListener { _, hasFocus ->
                view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPasswordAgain)?.setEndIconVisible(hasFocus)
            }
            // Pressing Done on the keyboard in the last field submits, the same as tapping the
            // action button.
            setOnKeyboardDoneClickListener {
                performChangePassword()
            }
        }
        view?.findViewById<Button>(R.id.buttonAction)?.setOnClickListener {
            performChangePassword()
        }

        // The listener is bound to the activity, so it can fire when this fragment has no view;
        // the view?. calls make it do nothing then.
        unregistrar = KeyboardVisibilityEvent
            .registerEventListener(
                requireActivity(),
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        // When the keyboard opens, the bottom margin is adjusted and the app bar
                        // collapses to leave room for the form. When it closes, the app bar
                        // expands again and the scroll returns to the top.
                        view?.findViewById<LinearLayout>(R.id.linearLayoutRoot)?.refreshMarginBottomOnSpecialScreen(isOpen)
                        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(!isOpen)
                        if (!isOpen) {
                            view?.findViewById<NestedScrollView>(R.id.scrollView)?.scrollTo(0, 0)
                        }
                    }
                }
            )
    }

    override fun onObserveLiveData() {
        // Each error value is resolved against resources and shown under its matching field.
        observe(vm.fieldOldPasswordErrorLiveData) {
            view?.findViewById<TextInputLayout>(R.id.textInputLayoutOldPassword)?.error = it.getString(resources)
        }

        observe(vm.fieldNewPasswordErrorLiveData) {
            view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPassword)?.error = it.getString(resources)
        }

        observe(vm.fieldNewPasswordAgainErrorLiveData) {
            view?.findViewById<TextInputLayout>(R.id.textInputLayoutNewPasswordAgain)?.error = it.getString(resources)
        }

        observe(vm.changePasswordStatusLiveData) {
            passwordResponseVerify(it)
        }

        // The restore flow shares the handler with the change flow, so the button and progress bar
        // behave the same in both.
        observe(vm.restorePasswordStatusLiveData) {
            passwordResponseVerify(it)
        }
    }

    private fun passwordResponseVerify(it: ProgressableTry<*>) {
        when (it) {
            is ProgressableTry.InProgress -> {
                view?.findViewById<ProgressBar>(R.id.progressAction)?.visibility = View.VISIBLE
                view?.findViewById<Button>(R.id.buttonAction)?.isEnabled = false
                view?.findViewById<Button>(R.id.buttonAction)?.text = ""
            }

            is ProgressableTry.Completed -> {
                // On completion the button is restored whatever the result, and only then does the
                // code branch on success or failure.
                view?.findViewById<ProgressBar>(R.id.progressAction)?.visibility = View.GONE
                view?.findViewById<Button>(R.id.buttonAction)?.isEnabled = true
                view?.findViewById<Button>(R.id.buttonAction)?.setText(R.string.edit_password_action)
                when (val result = it.result) {
                    is Try.Success -> {
                        // закрываем клавиатуру после успешной операции
                        val imm = requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view?.windowToken, 0)

                        showSuccessResult()
                    }
                    is Try.Failure -> {
                        // convertToMessage turns the failure into text, which is shown in a
                        // snackbar anchored to the form container.
                        val message = convertToMessage(result)
                        showErrorSnackbar(
                            message,
                            rootView = view?.findViewById<ConstraintLayout>(R.id.constraintLayoutContainer)
                        )
                    }
                }
            }
        }
    }

    private fun showSuccessResult() {
        // GENERAL returns to the profile and shows a success snackbar. The deep link mode goes to
        // the main screen and asks the host activity for a success dialog, but only if the
        // activity implements SuccessDialogListener; otherwise no dialog appears.
        when (from) {
            EditPasswordFrom.GENERAL -> {
                vm.navigateToProfile(containerHead)
                showSnackbar(DelegatedString.res(R.string.edit_password_success))
            }
            EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK -> {
                vm.navigateToMain()
                (activity as? SuccessDialogListener)?.showSuccessEditPasswordDialog()
            }
        }
    }

    private fun performChangePassword() {
        // All three fields are read as plain strings and validation is left to the view model,
        // which reports problems through the field error LiveData.
        val oldPassword = "${view?.findViewById<AppCompatEditText>(R.id.editTextOldPassword)?.text}"
        val newPassword = "${view?.findViewById<AppCompatEditText>(R.id.editTextNewPassword)?.text}"
        val confirmPassword = "${view?.findViewById<AppCompatEditText>(R.id.editTextNewPasswordAgain)?.text}"
        vm.changePassword(
            oldPassword = oldPassword,
            newPassword = newPassword,
            newPasswordAgain = confirmPassword,
            from = from,
            magicLink = magicLink,
            login = login
        )
    }

    /**
     * A return of true means the press was handled here. GENERAL navigates back itself yet returns
     * false. The deep link mode shows the exit dialog and returns true, so the press goes no
     * further.
     */
    override fun onBackPressed(): Boolean =
        when (from) {
            EditPasswordFrom.GENERAL -> {
                vm.navigateToBack(containerHead, from)
                false
            }
            EditPasswordFrom.CHANGE_PASSWORD_DEEP_LINK -> {
                confirmExitDialog?.show()
                true
            }
        }
}
