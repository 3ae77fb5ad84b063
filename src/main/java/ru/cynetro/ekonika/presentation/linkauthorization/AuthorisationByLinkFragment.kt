/*
 * Shows a screen where a user signs in by a magic link and login passed in as fragment arguments.
 * A sign-in button starts a silent sign-in in the view model, and a forgot-password button hands
 * the same two values on. The fragment observes the sign-in state: while it is in progress, a
 * modal progress dialog is shown, and when it completes, the dialog closes and the screen
 * navigates back. The view model's router must be set up in onCreate before any of the navigation
 * calls below run.
 */
package ru.cynetro.ekonika.presentation.linkauthorization

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.refreshMarginBottomOnSpecialScreen
import ru.cynetro.ekonika.extensions.setFitAspectRatioMatrix
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.utils.ProgressableTry

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_LOGIN = "ARGUMENT_LOGIN"
private const val ARGUMENT_MAGIC_LINK = "ARGUMENT_MAGIC_LINK"

class AuthorisationByLinkFragment : BaseFragment(), OnBackPressedListener {

    companion object {
        /**
         * Lets callers write AuthorisationByLinkFragment(...) directly. All three values go into
         * the arguments bundle, even when they are null; defaults are applied later by the lazy
         * fields.
         */
        operator fun invoke(
            containerHead: String? = null,
            magicLink: String? = null,
            login: String? = null
        ) = AuthorisationByLinkFragment().apply {
            arguments = bundleOf(
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_MAGIC_LINK to magicLink,
                ARGUMENT_LOGIN to login
            )
        }
    }

    @Inject
    lateinit var authorisationByLinkViewModelFactory: AuthorisationByLinkViewModel.Factory

    override val layout: Int
        get() = R.layout.fragment_authorization_by_link

    override val shouldShowBottomNavigationBar: Boolean
        get() = false

    /**
     * Wraps the injected factory in a saved-state factory owned by this fragment. The lateinit
     * factory must be injected before the first access here, which happens in onCreate.
     */
    private val viewModel by viewModels<AuthorisationByLinkViewModel> {
        GenericSavedStateViewModelFactory(
            authorisationByLinkViewModelFactory,
            this,
            null
        )
    }

    /**
     * A missing or null argument falls back to CONTAINER_MAIN, while the link and login fall back
     * to an empty string, so the view model always receives non-null strings.
     */
    private val containerHead by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: ContainerHead.CONTAINER_MAIN }
    private val magicLink by lazy { arguments?.getString(ARGUMENT_MAGIC_LINK) ?: "" }
    private val login by lazy { arguments?.getString(ARGUMENT_LOGIN) ?: "" }

    /**
     * Built once, on first use. It cannot be cancelled by back or an outside touch, so the cancel
     * button is the only way to close it.
     */
    private val progressDialog by lazy {
        createDialog(R.layout.dialog_progress_request) { dialog, view ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            view.findViewById<Button>(R.id.buttonCancel).setOnClickListener { dialog.dismiss() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout listeners exist, so every later navigation call has a configured
        // router.
        viewModel.setupRouter(containerHead)
    }

    override fun onSetupLayout() {
        view?.findViewById<Toolbar>(R.id.toolbarAuthorisationByLinkFragment)?.setNavigationOnClickListener { viewModel.navigateToBack() }
        view?.findViewById<ImageView>(R.id.imageViewSlideBackgroundAuthorisationByLinkFragment)?.setFitAspectRatioMatrix()
        view?.findViewById<Button>(R.id.buttonForgotPasswordAuthorisationByLinkFragment)?.setOnClickListener { viewModel.navigateForgotPassword(login, magicLink) }
        view?.findViewById<Button>(R.id.buttonSignInAuthorisationByLinkFragment)?.setOnClickListener { viewModel.silentAuth(login, magicLink) }
        view?.findViewById<LinearLayout>(R.id.linearLayoutRoot)?.refreshMarginBottomOnSpecialScreen()
    }

    override fun onObserveLiveData() {
        // The Completed value is not inspected, so any finished attempt dismisses the dialog and
        // leaves the screen.
        observe(viewModel.silentAuthLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> onSilentAuthInProgress()
                is ProgressableTry.Completed -> onSilentAuthCompleted()
            }
        }
    }

    private fun onSilentAuthCompleted() {
        progressDialog?.dismiss()
        viewModel.navigateToBack()
    }

    private fun onSilentAuthInProgress() {
        // Cancelling the dialog also cancels the pending sign-in request
        progressDialog?.findViewById<Button>(R.id.buttonCancel)?.setOnClickListener {
            progressDialog?.dismiss()
            viewModel.cancelSilentAuthJob()
        }
        progressDialog?.show()
    }

    /**
     * Back is routed through the view model's navigation rather than handled directly here, and
     * false is returned.
     */
    override fun onBackPressed(): Boolean {
        viewModel.navigateToBack()
        return false
    }
}
