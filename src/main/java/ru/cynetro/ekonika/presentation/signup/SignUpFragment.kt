/*
 * Runs a sign-up screen that collects an email, a password, a repeated password and a
 * privacy-policy switch, and starts a sign-up request from the button or from the keyboard's done
 * key on the repeated-password field. Data moves both ways: text watchers and the switch push each
 * edit into SignUpViewModel, and the observers in onObserveLiveData write payloads, field errors
 * and request status back into the views. The creation arguments give the router's container head,
 * read in onCreate, and an optional email prefill, loaded in onViewCreated. Appear and disappear
 * events go to Firebase Analytics and the AppsFlyer wrapper on start and stop. The keyboard
 * listener registered in onSetupLayout is released in onDestroyView.
 */
package ru.cynetro.ekonika.presentation.signup

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.addFilter
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.isOnlyLatinLetters
import ru.cynetro.ekonika.extensions.linkIt
import ru.cynetro.ekonika.extensions.renderText
import ru.cynetro.ekonika.extensions.setFitAspectRatioMatrix
import ru.cynetro.ekonika.extensions.setOnKeyboardDoneClickListener
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.extensions.showLoading
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.Try

class SignUpFragment : BaseFragment() {

    companion object {

        /**
         * Bundle keys written by invoke and read back by containerHead and onViewCreated, so both
         * sides must use the same constant.
         */
        private const val ARGUMENT_EMAIL_PAYLOAD = "ARGUMENT_EMAIL_PAYLOAD"
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

        /**
         * Puts both values in the arguments bundle rather than in constructor parameters, because
         * the system restores arguments when it recreates the fragment. An omitted emailPayload
         * becomes an empty string, which onViewCreated passes on unchanged.
         */
        operator fun invoke(emailPayload: String = "", containerHead: String): Fragment =
            SignUpFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_EMAIL_PAYLOAD to emailPayload,
                    ARGUMENT_CONTAINER_HEAD to containerHead
                )
            }
    }

    /**
     * lateinit, so any read before the injector has filled it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    /**
     * Passed to GenericSavedStateViewModelFactory when vm is first read, which happens in
     * onCreate, so it must already be injected by then.
     */
    @Inject
    lateinit var signUpViewModelFactory: SignUpViewModel.Factory

    override val layout: Int = R.layout.fragment_sign_up
    override val overridedTheme = R.style.Theme_Login
    override val shouldShowBottomNavigationBar = false

    /**
     * Set in onSetupLayout and released in onDestroyView, so onDestroyView throws if onSetupLayout
     * did not run for this view.
     */
    @Suppress("JoinDeclarationAndAssignment")
    private lateinit var unregistrar: Unregistrar

    /**
     * viewModels creates the model lazily on first access and keeps it across configuration
     * changes. The factory gets this fragment as its saved-state owner and null as its last
     * argument.
     */
    private val vm: SignUpViewModel by viewModels { GenericSavedStateViewModelFactory(signUpViewModelFactory, this, null) }
    private val firebaseAnalytics = Firebase.analytics
    /**
     * Built lazily, so it is created only after the first successful sign-up result. Any
     * dismissal, including the submit button, fires the listener that calls navigateToMainScreen,
     * which is why the button only needs to dismiss.
     */
    private val accountActivationDialog by lazy {
        createDialog(
            R.layout.dialog_sign_up,
            init = { dialog, view ->
                dialog.setOnDismissListener { vm.navigateToMainScreen() }
                view.findViewById<Button>(R.id.buttonSubmit)?.setOnClickListener {
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Lazy so the arguments are read after they are attached. It throws IllegalArgumentException
     * when the fragment was created without the container head argument.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("$ARGUMENT_CONTAINER_HEAD required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view or listener exists. It is also the
        // first access to vm, so it creates the view model.
        vm.setupRouter(containerHead)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the email argument, or an empty string when the argument is absent. This runs on
        // every view creation, not only the first.
        vm.loadFieldsPayloads(arguments?.getString(ARGUMENT_EMAIL_PAYLOAD) ?: "")
    }

    override fun onStart() {
        super.onStart()
        // The event name is the localized sign-up title plus a suffix, so the logged name depends
        // on the device language.
        firebaseAnalytics.logEvent(getString(R.string.signup_title) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.signup_title) + "_appear", emptyMap())
    }

    override fun onStop() {
        super.onStop()
        // Paired with the appear event in onStart.
        firebaseAnalytics.logEvent(getString(R.string.signup_title) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.signup_title) + "_dissppear", emptyMap())
    }

    override fun onDestroyView() {
        // Unregistered before super so that the keyboard callback, which looks up this view's
        // children, stops before the view is torn down.
        unregistrar.unregister()
        super.onDestroyView()
    }

    override fun onSetupLayout() {
        // The font is loaded from assets each time the layout is set up and is used for both the
        // collapsed and the expanded title.
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        view?.findViewById<CollapsingToolbarLayout?>(R.id.collapsingToolbarLayoutSignUpFragment)
            ?.apply {
                setCollapsedTitleTypeface(typeface)
                setExpandedTitleTypeface(typeface)
                setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.white))
                setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }

        view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPassword)
            ?.let { textLayout ->
                val editText = view?.findViewById<AppCompatEditText?>(R.id.editTextPassword)
                // Sets the end icon's starting state to match the current focus. The focus
                // listeners below keep it in sync afterwards.
                textLayout.isEndIconVisible = editText?.isFocused ?: false
            }

        view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPasswordAgain)
            ?.let { textLayout ->
                val editText = view?.findViewById<AppCompatEditText?>(R.id.editTextPasswordAgain)
                textLayout.isEndIconVisible = editText?.isFocused ?: false
            }

        view?.findViewById<Toolbar?>(R.id.toolbarSignUpFragment)
            ?.setNavigationOnClickListener { vm.navigateToBack() }

        view?.findViewById<ImageView?>(R.id.imageViewSlideBackground)
            ?.setFitAspectRatioMatrix()

        // Every edit sends the whole email text to the view model and turns off the email error,
        // so a shown error disappears as soon as the user types.
        view?.findViewById<AppCompatEditText?>(R.id.editTextEmail)
            ?.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(characters: CharSequence?, start: Int, count: Int, after: Int) {
                    //empty
                }

                override fun onTextChanged(characters: CharSequence?, start: Int, before: Int, count: Int) {
                    //empty
                }

                override fun afterTextChanged(editable: Editable?) {
                    vm.updateEmailPayload(editable.toString())
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutEmail)?.isErrorEnabled = false
                }
            })

        view?.findViewById<AppCompatEditText?>(R.id.editTextPassword)
            ?.run {
                addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(characters: CharSequence?, start: Int, count: Int, after: Int) {
                        // empty
                    }

                    override fun onTextChanged(characters: CharSequence?, start: Int, before: Int, count: Int) {
                        //empty
                    }

                    // Mirrors the email watcher: the full text goes to updatePasswordPayload and
                    // the password error is cleared.
                    override fun afterTextChanged(editable: Editable?) {
                        vm.updatePasswordPayload(editable.toString())
                        this@SignUpFragment.view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPassword)?.isErrorEnabled =
                            false
                    }
                })

                // The end icon is visible only while this field has focus.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    this@SignUpFragment.view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPassword)
                        ?.isEndIconVisible = hasFocus
                }

                // only latin letters are accepted in passwords
                addFilter { characters, _, _, _, _, _ -> if (!characters.isOnlyLatinLetters()) "" else characters }
            }

        view?.findViewById<AppCompatEditText?>(R.id.editTextPasswordAgain)
            ?.run {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(characters: CharSequence?, start: Int, count: Int, after: Int) {
                        // empty
                    }

                    override fun onTextChanged(characters: CharSequence?, start: Int, before: Int, count: Int) {
                        // empty
                    }

                    // Same pattern for the repeated password, which is kept as its own payload.
                    override fun afterTextChanged(editable: Editable?) {
                        vm.updatePasswordAgainPayload(editable.toString())
                        this@SignUpFragment.view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPasswordAgain)?.isErrorEnabled =
                            false
                    }
                })

                // The done key on the last field submits exactly like the sign-up button.
                setOnKeyboardDoneClickListener { performSignUp() }

                // Same focus rule as the first password field, applied to its own layout.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    this@SignUpFragment.view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPasswordAgain)
                        ?.isEndIconVisible = hasFocus
                }
                // Same filter as the password field. Inserted text is kept or replaced with an
                // empty string as a whole, so a paste that fails isOnlyLatinLetters inserts
                // nothing rather than a trimmed part.
                addFilter { characters, _, _, _, _, _ -> if (!characters.isOnlyLatinLetters()) "" else characters }
            }

        view?.findViewById<TextView?>(R.id.textViewPrivacyPolicy)
            ?.apply {
                // Without LinkMovementMethod, the span made by linkIt would not react to taps.
                movementMethod = LinkMovementMethod.getInstance()

                // Renders the string array and makes the part matching signup_privacy_policy_link
                // open the privacy policy through the view model.
                this@SignUpFragment.view?.findViewById<TextView?>(R.id.textViewPrivacyPolicy)
                    ?.renderText(R.array.signup_privacy_policy) { spannable ->
                        spannable.linkIt(
                            resources = resources,
                            matchStringRes = R.string.signup_privacy_policy_link,
                            action = { vm.navigateToPrivacyPolicy(R.string.profile_privacy_policy) }
                        )
                    }
            }

        view?.findViewById<SwitchCompat?>(R.id.switchPrivacyPolicy)
            ?.setOnCheckedChangeListener { _, isChecked -> vm.updatePrivacyPolicyPayload(isChecked) }

        view?.findViewById<Button?>(R.id.buttonSignUp)
            ?.setOnClickListener { performSignUp() }

        view?.findViewById<LinearLayout?>(R.id.linearLayoutRoot)
            ?.doOnPreDraw {
                val rect = Rect()

                view?.findViewById<LinearLayout?>(R.id.linearLayoutRoot)
                    ?.getGlobalVisibleRect(rect)

                val params = view?.findViewById<LinearLayout?>(R.id.linearLayoutRoot)
                    ?.layoutParams as CoordinatorLayout.LayoutParams
                params.height = rect.bottom - rect.top

                view?.findViewById<LinearLayout?>(R.id.linearLayoutRoot)
                    ?.layoutParams = params
            }

        // An open keyboard collapses the app bar to free space for the fields. A closed keyboard
        // expands it again and scrolls the form back to the top. The registration is tied to the
        // activity, which is why the returned Unregistrar must be kept.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity()) { isOpen ->
            if (isOpen) {
                view?.findViewById<AppBarLayout?>(R.id.appBarLayout)
                    ?.setExpanded(false)
            } else {
                view?.findViewById<AppBarLayout?>(R.id.appBarLayout)
                    ?.setExpanded(true)
            }

            if (!isOpen) {
                view?.findViewById<NestedScrollView?>(R.id.scrollView)
                    ?.scrollTo(0, 0)
            }
        }

        view?.findViewById<AppCompatEditText?>(R.id.editTextEmail)
            ?.requestFocus()

        // Focus is requested first so the keyboard opens for the email field. The !! throws
        // NullPointerException if the view or the email field is missing.
        keyboardDispatcher.openKeyboard(view?.findViewById<View>(R.id.editTextEmail)!!)
    }

    override fun onObserveLiveData() {

        // setText fires the email watcher, which hands the same text back to updateEmailPayload
        // and clears the email error.
        observe(vm.fieldEmailPayloadLiveData) { payload ->
            view?.findViewById<AppCompatEditText?>(R.id.editTextEmail)
                ?.setText(payload)
        }

        observe(vm.fieldPasswordPayloadLiveData) { payload ->
            view?.findViewById<AppCompatEditText?>(R.id.editTextPassword)
                ?.setText(payload)
        }

        observe(vm.fieldPasswordAgainPayloadLiveData) { payload ->
            view?.findViewById<AppCompatEditText?>(R.id.editTextPasswordAgain)
                ?.setText(payload)
        }

        // Setting isChecked fires the switch listener, which reports the same value back to
        // updatePrivacyPolicyPayload.
        observe(vm.fieldPrivacyPolicyPayloadLiveData) { isAccepted ->
            view?.findViewById<SwitchCompat?>(R.id.switchPrivacyPolicy)
                ?.isChecked = isAccepted
        }

        // getString(resources) turns the view model's error into text. The layout shows it until
        // the next edit clears the error.
        observe(vm.fieldEmailErrorLiveData) {
            view?.findViewById<TextInputLayout?>(R.id.textInputLayoutEmail)
                ?.error = it.getString(resources)
        }

        observe(vm.fieldPasswordErrorLiveData) {
            view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPassword)
                ?.error = it.getString(resources)
        }

        observe(vm.fieldPasswordAgainErrorLiveData) {
            view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPasswordAgain)
                ?.error = it.getString(resources)
        }

        // The privacy-policy error belongs to no text field, so it is shown as a snackbar over the
        // inner root. showErrorSnackbar also receives the keyboard dispatcher.
        observe(vm.fieldPrivacyPolicyErrorLiveData) {
            view?.findViewById<CoordinatorLayout?>(R.id.coordinatorLayoutInnerRoot)
                ?.let { coordinatorLayoutInnerRoot ->
                    showErrorSnackbar(
                        message = it,
                        keyboardDispatcher = keyboardDispatcher,
                        rootView = coordinatorLayoutInnerRoot
                    )
                }
        }

        // Groups the progress stream and the result stream of the sign-up request.
        with(vm.signUpUseCaseStatus) {

            // Loading is shown only when both the progress bar and the button are found. The
            // button gets its label resource so it can restore the label afterwards.
            observe(inProgressLiveData) { isLoading ->
                view?.findViewById<ProgressBar?>(R.id.progressBarSignUp)
                    ?.let {
                        view?.findViewById<Button?>(R.id.buttonSignUp)
                            ?.let { btn -> btn.showLoading(R.string.signup_submit, it, isLoading) }
                    }
            }

            // Success opens the activation dialog, whose dismissal leads to the main screen.
            // Failure is turned into text by convertToMessage and shown as a snackbar.
            observe(resultLiveData) {
                when (it) {
                    is Try.Success -> {
                        accountActivationDialog?.show()
                    }
                    is Try.Failure -> {
                        view?.findViewById<CoordinatorLayout?>(R.id.coordinatorLayoutInnerRoot)
                            ?.let { coordinatorLayoutInnerRoot ->
                                showErrorSnackbar(
                                    message = convertToMessage(it),
                                    keyboardDispatcher = keyboardDispatcher,
                                    rootView = coordinatorLayoutInnerRoot
                                )
                            }
                    }
                }
            }
        }
    }

    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        // Only the top inset is applied, as top padding of the inner root. The existing left,
        // right and bottom paddings are kept.
        this.view?.findViewById<CoordinatorLayout?>(R.id.coordinatorLayoutInnerRoot)
            ?.apply {
                setPadding(
                    paddingLeft,
                    top,
                    paddingRight,
                    paddingBottom
                )
            }
    }

    /**
     * Reads the current values straight from the views rather than from the view model payloads. A
     * missing switch counts as not accepted.
     */
    private fun performSignUp() {
        vm.signUp(
            email = view?.findViewById<AppCompatEditText?>(R.id.editTextEmail)?.text.toString(),
            password = view?.findViewById<AppCompatEditText?>(R.id.editTextPassword)?.text.toString(),
            passwordAgain = view?.findViewById<AppCompatEditText?>(R.id.editTextPasswordAgain)?.text.toString(),
            isPrivacyPolicyAccepted = view?.findViewById<SwitchCompat?>(R.id.switchPrivacyPolicy)?.isChecked ?: false
        )
    }
}
