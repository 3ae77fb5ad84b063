/*
 * Auth screen that, on setup, asks AuthViewModel to load the saved user's profile or a guest
 * session, and navigates home once that succeeds. While the request runs it shows a loading view,
 * and on error it shows a notice with a retry action. An optional Redirect passed to create is
 * read from the arguments and forwarded to the home screen when navigation happens.
 */
package ru.cynetro.ekonika.presentation.auth

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_auth.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment

class AuthFragment : BaseFragment() {

    companion object {
        /**
         * redirect may be null. putParcelable then stores null, and onActivityCreated reads it
         * back as null.
         */
        fun create(redirect: Redirect? = null): BaseFragment {
            return AuthFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_REDIRECT, redirect)
                }
            }
        }

        const val ARG_REDIRECT = "ru.cynetro.ekonika.arguments.ARG_REDIRECT"
    }

    @Inject
    lateinit var authViewModelFactory: AuthViewModel.Factory

    override val layout: Int = R.layout.fragment_auth

    private var redirect: Redirect? = null

    /**
     * Built lazily on first access. The wrapper factory uses authViewModelFactory, so injection
     * must have happened before vm is first read.
     */
    private val vm: AuthViewModel by viewModels {
        GenericSavedStateViewModelFactory(authViewModelFactory, this, null)
    }

    /**
     * Clears translucent navigation and recolours the status and navigation bars on the host
     * activity's window. That window outlives this fragment, so the colours stay after it leaves.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.mercury)
        window.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.outer_space)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val args = arguments
        if (args != null) {
            redirect = args.getParcelable(ARG_REDIRECT)
        }
    }

    override fun onObserveLiveData() {
        observe(vm.errorLiveData) { showError(it) }
        observe(vm.showLoadingLiveData) { showLoading() }

        // Only a success result navigates, and it passes whatever the redirect field holds at that
        // moment.
        observe(vm.authLiveData) {
            if (it.isAnySuccess()) {
                vm.navigateToHome(redirect)
            }
        }
    }

    override fun onSetupLayout() {
        vm.getCredentialsAndGoToMainScreen()
    }

    /**
     * The retry action re-runs the whole credential flow, including the push token lookup.
     */
    private fun showError(baseError: BaseError) {
        loadingView?.isVisible = false
        noticeView?.setFromError(baseError)
        noticeView?.isVisible = true
        noticeView?.setOnFailureRetryListener { vm.getCredentialsAndGoToMainScreen() }
    }

    private fun showLoading() {
        loadingView?.isVisible = true
        noticeView?.isVisible = false
    }
}
