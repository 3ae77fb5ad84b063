/*
 * Runs the screen where a user enters an email to request a sign-in link, forwarding edits and
 * submits to ForgotPasswordViewModel and rendering its LiveData. invoke packs the container head
 * and an optional starting email into arguments. onCreate hands the container head to the view
 * model's router, and onViewCreated loads the starting email. onSetupLayout wires the listeners
 * and registers a keyboard listener that onDestroyView unregisters. A successful request shows an
 * activation dialog, and dismissing it navigates to the main screen.
 */
package ru.cynetro.ekonika.presentation.forgotpassword

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_account_activation.view.*
import kotlinx.android.synthetic.main.fragment_forgot_password.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.setFitAspectRatioMatrix
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_EMAIL_PAYLOAD = "ARGUMENT_EMAIL_PAYLOAD"

class ForgotPasswordFragment : BaseFragment() {
    companion object {
        /**
         * Lets callers write ForgotPasswordFragment(containerHead = ...); emailPayload defaults to
         * an empty string when omitted.
         */
        operator fun invoke(
            emailPayload: String = "",
            containerHead: String
        ): Fragment = ForgotPasswordFragment().apply {
            arguments = bundleOf(
                ARGUMENT_EMAIL_PAYLOAD to emailPayload,
                ARGUMENT_CONTAINER_HEAD to containerHead
            )
        }
    }

    @Inject lateinit var forgotPasswordViewModelFactory: ForgotPasswordViewModel.Factory

    override val layout: Int = R.layout.fragment_forgot_password
    override val overridedTheme: Int = R.style.Theme_Login

    /**
     * The factory wraps the injected forgotPasswordViewModelFactory, so injection must finish
     * before vm is first read in onCreate, or the lateinit access throws.
     */
    private val vm by viewModels<ForgotPasswordViewModel> {
        GenericSavedStateViewModelFactory(forgotPasswordViewModelFactory, this, null)
    }

    /**
     * Built once per fragment instance on first use. Every dismissal, whether from the submit
     * button or any other way of closing the dialog, calls navigateToMainScreen.
     */
    private val accountActivationDialog by lazy {
        createDialog(R.layout.dialog_account_activation) { dialog, view ->
            dialog.setOnDismissListener {
                vm.navigateToMainScreen()
            }
            view.buttonSubmit.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private val containerHead by lazy {
        // Read first in onCreate, so a fragment created without invoke, or without this argument,
        // fails with IllegalArgumentException at creation.
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; a missing email argument becomes an empty string.
        vm.loadFieldsPayloads(arguments?.getString(ARGUMENT_EMAIL_PAYLOAD) ?: "")
    }

    override fun onDestroyView() {
        // unregistrar is a lateinit set in onSetupLayout, so that setup must have run before the
        // view is destroyed.
        unregistrar.unregister()
        super.onDestroyView()
    }

    override var shouldShowBottomNavigationBar = false

    private lateinit var unregistrar: Unregistrar

    override fun onSetupLayout() {
        Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf").apply {
            collapsingToolbarLayoutForgotPasswordFragment.setCollapsedTitleTypeface(this)
            collapsingToolbarLayoutForgotPasswordFragment.setExpandedTitleTypeface(this)
            collapsingToolbarLayoutForgotPasswordFragment.setExpandedTitleColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
            collapsingToolbarLayoutForgotPasswordFragment.setCollapsedTitleTextColor(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
        }

        imageViewSlideBackground.setFitAspectRatioMatrix()

        toolbarForgotPasswordFragment.setNavigationOnClickListener {
            vm.navigateToBack()
        }

        buttonSubmit.setOnClickListener {
            // The string template turns the field's text into a String, so an empty field sends an
            // empty string.
            vm.requestSignInLink("${editTextEmail.text}")
        }

        editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit is pushed to the view model and clears any validation error shown
                // under the field.
                vm.updateEmailPayload("$s")
                textInputLayoutEmail.isErrorEnabled = false
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* unused */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* unused */
            }
        })

        unregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity(),
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isKeyboardOpen: Boolean) {
                    // Collapses the app bar while the keyboard is open and expands it when the
                    // keyboard closes. On close, the scroll view is also reset to the top.
                    appBarLayout.setExpanded(!isKeyboardOpen)
                    if (!isKeyboardOpen) {
                        scrollView.scrollTo(0, 0)
                    }
                }
            })

        editTextEmail.requestFocus()
        keyboardDispatcher.openKeyboard(editTextEmail)
    }

    override fun onObserveLiveData() {
        observe(vm.getFieldEmailPayloadLiveData()) { newEmailPayload ->
            editTextEmail.setText(newEmailPayload)
        }

        observe(vm.emailValidationErrorLiveData) {
            textInputLayoutEmail.error = it.getString(resources)
        }

        // While a request is InProgress, the button text takes the button background color, hiding
        // the label behind the visible progress bar. Completed restores the text color before
        // handling the result.
        observe(vm.silentAuthStatusLiveData) { progressableResult ->
            when (progressableResult) {
                is ProgressableTry.InProgress -> {
                    progressBarSubmit?.visibility = View.VISIBLE
                    buttonSubmit.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.button_primary_background
                        )
                    )
                }
                is ProgressableTry.Completed -> {
                    progressBarSubmit?.visibility = View.GONE
                    buttonSubmit.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.button_primary_text
                        )
                    )
                    // A Failure is shown as a snackbar on layoutRoot. A Success closes the
                    // keyboard first, then shows the activation dialog.
                    when (val result = progressableResult.result) {
                        is Try.Failure -> showErrorSnackbar(
                            result.convertToMessage(),
                            rootView = layoutRoot
                        )
                        is Try.Success -> {
                            keyboardDispatcher.closeKeyboard(editTextEmail)
                            accountActivationDialog?.show()
                        }
                    }
                }
            }
        }
    }

    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        // Only the top inset is applied as padding, and the bottom value is ignored.
        layoutRoot.updatePadding(top = top)
    }

    override fun onResume() {
        super.onResume()
        // The null check skips this when no view exists. Otherwise every resume refocuses the
        // email field and reopens the keyboard.
        editTextEmail?.apply {
            requestFocus()
            keyboardDispatcher.openKeyboard(this)
        }
    }
}
