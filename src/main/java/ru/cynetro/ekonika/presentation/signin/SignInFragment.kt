/*
 * Runs the sign-in screen: every email and password edit is pushed into SignInViewModel, and the
 * view model's LiveData drives the field text, error labels, button spinner and navigation in
 * return. onCreate gives the container head argument to the view model's router, onViewCreated
 * asks it to load saved field payloads, and the onSetupLayout and onObserveLiveData overrides wire
 * listeners and observers. Sign-in starts from the button or the keyboard done action; success
 * navigates back, failure closes the keyboard and shows a snackbar. Each onStart and onStop also
 * logs a screen event to Firebase Analytics and AppsFlyer.
 */
package ru.cynetro.ekonika.presentation.signin

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.addFilter
import ru.cynetro.ekonika.extensions.isOnlyLatinLetters
import ru.cynetro.ekonika.extensions.setFitAspectRatioMatrix
import ru.cynetro.ekonika.extensions.setOnKeyboardDoneClickListener
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.extensions.showLoading
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.Try

class SignInFragment : BaseFragment() {

    companion object {

        /**
         * Lets callers write SignInFragment(containerHead); the value is stored under
         * ARGUMENT_CONTAINER_HEAD, the same key containerHead reads, so both strings must stay
         * identical.
         */
        operator fun invoke(containerHead: String): Fragment =
            SignInFragment().apply {
                arguments = bundleOf("ARGUMENT_CONTAINER_HEAD" to containerHead)
            }
    }

    override val shouldShowBottomNavigationBar = false

    override val layout = R.layout.fragment_sign_in

    override val overridedTheme = R.style.Theme_Login

    @Inject
    lateinit var signInViewModelFactory: SignInViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    private lateinit var unregistrar: Unregistrar

    /**
     * Created lazily on first access, so signInViewModelFactory must already be injected when
     * onCreate first touches vm; the wrapping factory builds the view model with this fragment as
     * its saved-state owner.
     */
    private val vm: SignInViewModel by viewModels {
        GenericSavedStateViewModelFactory(signInViewModelFactory, this, null)
    }

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    /**
     * Resolved on first read in onCreate; a fragment created without invoke has no such argument
     * and throws IllegalArgumentException there.
     */
    private val containerHead: String by lazy {
        arguments?.getString("ARGUMENT_CONTAINER_HEAD")
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.loadFieldsPayloads()
    }

    override fun onStart() {
        super.onStart()
        // The event name is the localized signin_title string plus a suffix, so the logged name
        // changes with the device language; onStop sends the matching disappear event the same
        // way.
        firebaseAnalytics.logEvent(getString(R.string.signin_title) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.signin_title) + "_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent(getString(R.string.signin_title) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.signin_title) + "_dissppear", mapOf())
    }

    override fun onDestroyView() {
        // Unregisters the keyboard listener added in onSetupLayout before the view is torn down,
        // so keyboard changes no longer reach this fragment's views.
        unregistrar.unregister()
        super.onDestroyView()
    }

    override fun onSetupLayout() {
        val typeface =
            Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        view?.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutSignInFragment)
            ?.apply {
                setCollapsedTitleTypeface(typeface)
                setExpandedTitleTypeface(typeface)
                setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.white))
                setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        // Sets the initial end-icon state from the current focus, because the focus listener below
        // only reacts to later focus changes.
        view?.findViewById<TextInputLayout>(R.id.textInputLayoutPassword)?.let {
            // The password toggle icon is only shown while the password field has focus
            val isPasswordFocused =
                view?.findViewById<AppCompatEditText>(R.id.editTextPassword)!!.isFocused
            it.isEndIconVisible = isPasswordFocused
        }

        view?.findViewById<Toolbar>(R.id.toolbarSignInFragment)?.apply {
            setNavigationOnClickListener { vm.navigateToBack() }
        }

        view?.findViewById<ImageView>(R.id.imageViewSlideBackground)?.setFitAspectRatioMatrix()

        view?.findViewById<AppCompatEditText>(R.id.editTextEmail)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit is copied to the view model and any shown error is cleared, so a
                    // stale message disappears as soon as the user types.
                    vm.updateEmailPayload(s.toString())
                    view?.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)
                        ?.apply {
                            isErrorEnabled = false
                        }
                }
            })
        }
        view?.findViewById<AppCompatEditText>(R.id.editTextPassword)?.let {

            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    vm.updatePasswordPayload(s.toString())
                    view?.findViewById<TextInputLayout>(R.id.textInputLayoutPassword)?.apply {
                        isErrorEnabled = false
                    }
                }
            })
            it.setOnKeyboardDoneClickListener { performSignIn() }
            // Keeps the password end icon in step with focus: it shows on gaining focus and hides
            // on losing it.
            it.setOnFocusChangeListener { _, hasFocus ->
                view?.findViewById<TextInputLayout>(R.id.textInputLayoutPassword)?.apply {
                    isEndIconVisible = hasFocus
                }
            }

            // When isOnlyLatinLetters rejects the inserted chunk, the whole chunk is replaced by
            // an empty string, so pasting five characters that fail the check inserts none of
            // them, not just the bad ones.
            it.addFilter { source, _, _, _, _, _ -> if (!source.isOnlyLatinLetters()) "" else source }
        }

        // Both the button and the keyboard done action on the password field call performSignIn,
        // so the two paths read the fields the same way.
        view?.findViewById<Button>(R.id.buttonSignIn)?.setOnClickListener { performSignIn() }
        view?.findViewById<Button>(R.id.buttonForgotPassword)?.setOnClickListener {
            vm.navigateForgotPassword()
        }
        view?.findViewById<Button>(R.id.buttonSignUp)?.setOnClickListener { vm.navigateToSignUp() }

        // The listener is registered on the activity, which is why onDestroyView must unregister
        // it through this handle.
        unregistrar =
            KeyboardVisibilityEvent.registerEventListener(
                requireActivity(),
                object : KeyboardVisibilityEventListener {
                    override fun onVisibilityChanged(isOpen: Boolean) {
                        // Collapses the app bar while the keyboard is open and expands it again on
                        // close, when the form is also scrolled back to the top.
                        view?.findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(!isOpen)
                        if (!isOpen) {
                            view?.findViewById<NestedScrollView>(R.id.scrollView)?.scrollTo(0, 0)
                        }
                    }
                }
            )
    }

    override fun onObserveLiveData() {
        // The payload observers write the view model's stored values back into the fields, which
        // is how values loaded by loadFieldsPayloads reach the screen.
        observe(vm.fieldEmailPayloadLiveData) {
            view?.findViewById<AppCompatEditText>(R.id.editTextEmail)?.setText(it)
        }
        observe(vm.fieldPasswordPayloadLiveData) {
            view?.findViewById<AppCompatEditText>(R.id.editTextPassword)?.setText(it)
        }
        observe(vm.fieldEmailErrorLiveData) {
            view?.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)
                ?.apply {
                    // The emitted error value turns itself into text with the fragment's resources
                    // before it is shown on the input layout.
                    error = it.getString(this@SignInFragment.resources)
                }
        }
        observe(vm.fieldPasswordErrorLiveData) {
            view?.findViewById<TextInputLayout>(R.id.textInputLayoutPassword)
                ?.apply {
                    error = it.getString(this@SignInFragment.resources)
                }
        }
        with(vm.signInUseCaseStatus) {
            observe(inProgressLiveData) {
                // Passes the submit label, the progress bar and the in-progress flag to
                // showLoading; the !! requires progressBarSignIn to exist in the layout.
                view?.findViewById<Button>(R.id.buttonSignIn)?.showLoading(
                    R.string.signin_submit,
                    view?.findViewById<ProgressBar>(R.id.progressBarSignIn)!!,
                    it
                )
            }
            observe(resultLiveData) {
                // Only Success and Failure are acted on; Success navigates back through
                // navigateToBackRout, and any other result is ignored.
                if (it is Try.Success) {
                    vm.navigateToBackRout()
                } else if (it is Try.Failure) {
                    // The keyboard is closed before the failure message, built by
                    // convertToMessage, is shown in a snackbar on layoutRoot.
                    view?.let { rootView -> keyboardDispatcher.closeKeyboard(rootView) }
                    val errorMessage = convertToMessage(it)
                    showErrorSnackbar(
                        errorMessage,
                        rootView = view?.findViewById<View>(R.id.layoutRoot)
                    )
                }
            }
        }
    }

    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        // Only the top inset is applied as padding; left, right and bottom keep their current
        // padding, so the bottom inset is ignored here.
        this.view?.findViewById<CoordinatorLayout>(R.id.layoutRoot)?.let {
            it.setPadding(it.paddingLeft, top, it.paddingRight, it.paddingBottom)
        }
    }

    private fun performSignIn() {
        // Reads the current text straight from the fields rather than from the view model's
        // payloads, then hands both strings to vm.signIn.
        val email = view?.findViewById<AppCompatEditText>(R.id.editTextEmail)?.text.toString()
        val password = view?.findViewById<AppCompatEditText>(R.id.editTextPassword)?.text.toString()
        vm.signIn(email, password)
    }
}
