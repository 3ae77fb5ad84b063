/*
 * Drives the SMS code confirmation screen for one phone number. When the screen opens it either
 * asks the view model to send a code or resumes the resend countdown from a deadline stored in the
 * view model. It submits the code once six characters are typed. Send and check results come back
 * through two LiveData streams that toggle a progress bar, show errors or, on success, post a
 * value to an activity-scoped view model and navigate back. A CountDownTimer keeps the resend
 * button locked until the stored deadline passes.
 */
package ru.cynetro.ekonika.presentation.confirmsms

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sms_confirm.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.closeSoftKeyboard
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.openSoftKeyboard
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.presentation.loyaltycardbinding.ChildLoyaltyCardBinding
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class SmsConfirmFragment : BaseFragment() {

    companion object {
        /**
         * Resend delay in seconds; checkTime multiplies it by 1000 to get milliseconds for the
         * CountDownTimer.
         */
        private const val DEFAULT_TIMER_TIME = 60L
        private const val ARGUMENT_PHONE_NUMBER = "SMS_CONFIRM_FRAGMENT_PHONE_NUMBER"
        private const val ARGUMENT_ROUT_PARENT = "SMS_CONFIRM_FRAGMENT_ARGUMENT_ROUT_PARENT"
        /**
         * The code is submitted when the input reaches exactly this many characters.
         */
        private const val CODE_SIZE = 6

        /**
         * Lets callers write SmsConfirmFragment(routParent, phone); both values go into the
         * arguments bundle so the lazy properties below can read them back after the fragment is
         * recreated.
         */
        operator fun invoke(routParent: String, phone: String): Fragment =
            SmsConfirmFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_ROUT_PARENT to routParent,
                    ARGUMENT_PHONE_NUMBER to phone
                )
            }
    }

    override val layout: Int = R.layout.fragment_sms_confirm
    override val shouldShowBottomNavigationBar: Boolean = false

    @Inject
    lateinit var smsConfirmViewModelFactory: SmsConfirmViewModel.Factory

    /**
     * The view model is created through the saved-state factory with this fragment as the owner,
     * so phoneCheckLiveData can outlive a recreated view.
     */
    private val viewModel by viewModels<SmsConfirmViewModel> {
        GenericSavedStateViewModelFactory(smsConfirmViewModelFactory, this, null)
    }

    /**
     * Activity-scoped, so it is shared with other fragments in the same activity; a successful
     * confirmation is reported to them through its child LiveData.
     */
    private val sharedViewModelSms: SharedConfirmSmsViewModel by activityViewModels()
    private var countDownTimer: CountDownTimer? = null
    /**
     * Falls back to the profile container when no route argument was passed.
     */
    private val routParent by lazy { arguments?.getString(ARGUMENT_ROUT_PARENT) ?: ContainerHead.CONTAINER_PROFILE }
    /**
     * Falls back to an empty string, in which case sendPhone sends an empty number.
     */
    private val phone by lazy { arguments?.getString(ARGUMENT_PHONE_NUMBER) ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router is set up in onCreate, before onSetupLayout or the observers can call
        // navigateToBack.
        viewModel.setupRouter(routParent)

        // Pan mode keeps the code field visible over the keyboard; onDestroy switches the activity
        // window to ADJUST_RESIZE whatever mode it had before.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onDestroy() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        super.onDestroy()
    }

    override fun onSetupLayout() {
        editTextCodeConfirmFragment.requestFocus()
        keyboardDispatcher.openKeyboard(editTextCodeConfirmFragment)
        toolbarSmsConfirmFragment.setNavigationOnClickListener {
            viewModel.navigateToBack()
        }

        textViewDescriptionSmsConfirmFragment.text = getString(R.string.confirm_enter_code_description, phone)

        textViewButtonSendConfirmFragment?.setOnClickListener { sendPhone() }

        // A recorded deadline means a code was already sent in this view model's lifetime, so only
        // the countdown resumes and no second SMS is requested.
        if (viewModel.phoneCheckLiveData.value?.lastSend != null) {
            checkTime()
        } else {
            sendPhone()
        }

        editTextCodeConfirmFragment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Fires only on the exact length, so typing a seventh character does not resubmit,
                // but deleting one character and retyping it does.
                if (editable != null && editable.length == CODE_SIZE) {
                    requireActivity().closeSoftKeyboard()
                    if (!isNetworkConnected) {
                        showErrorSnackbar(DelegatedString.res(R.string.error_network), rootView = layoutContainerSmsConfirmFragment)
                    } else {
                        viewModel.sendCode(editTextCodeConfirmFragment.text.toString())
                    }
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        editTextCodeConfirmFragment.addTextChangedListener(ErrorCloser(textInputLayoutCodeConfirmFragment))
    }

    override fun onObserveLiveData() {

        // Result of requesting an SMS. A server-side result of true reopens the keyboard and
        // starts the resend timer; false shows the server message, or a generic error if it is
        // blank.
        observe(viewModel.checkPhoneStatusLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> showRequestInProgress(true)
                is ProgressableTry.Completed -> {
                    showRequestInProgress(false)
                    val result = it.result
                    when (result) {
                        is Try.Success -> {
                            if (result.value.result) {
                                requireActivity().openSoftKeyboard()
                                checkTime()
                            } else {
                                if (!result.value.message.isNullOrBlank()) {
                                    showErrorSnackbar(DelegatedString.plain(result.value.message!!),
                                        rootView = layoutContainerSmsConfirmFragment)
                                } else {
                                    showErrorSnackbar(DelegatedString.res(
                                        R.string.notice_view_default_unknown_error_header),
                                        rootView = layoutContainerSmsConfirmFragment)
                                }
                            }
                        }
                        is Try.Failure -> {
                            showErrorSnackbar(result.convertToMessage(), rootView = layoutContainerSmsConfirmFragment)
                        }
                    }
                }
            }
        }

        // Result of checking the entered code. Any rejection or failure also sets an error on the
        // input layout so the field is marked wrong.
        observe(viewModel.liveDataSendCode) {
            when (it) {
                is ProgressableTry.InProgress -> showRequestInProgress(true)
                is ProgressableTry.Completed -> {
                    showRequestInProgress(false)
                    val result = it.result
                    when (result) {
                        is Try.Success -> {
                            if (result.value.result) {
                                // postValue delivers asynchronously, so the value reaches
                                // observers of the shared view model around the time of the back
                                // navigation, not before it.
                                sharedViewModelSms.child.postValue(ChildLoyaltyCardBinding.CARD_DATA.child)
                                viewModel.navigateToBack()
                            } else {
                                textInputLayoutCodeConfirmFragment.error = getString(R.string.confirm_enter_code_sms_code_error)
                                if (!result.value.message.isNullOrBlank()) {
                                    showErrorSnackbar(DelegatedString.plain(result.value.message!!),
                                        rootView = layoutContainerSmsConfirmFragment)
                                } else {
                                    showErrorSnackbar(DelegatedString.res(
                                        R.string.notice_view_default_unknown_error_header),
                                        rootView = layoutContainerSmsConfirmFragment)
                                }
                            }
                        }
                        is Try.Failure -> {
                            textInputLayoutCodeConfirmFragment.error = getString(R.string.confirm_enter_code_sms_code_error)
                            showErrorSnackbar(result.convertToMessage(), rootView = layoutContainerSmsConfirmFragment)
                        }
                    }
                }
            }
        }
    }

    private fun checkTime() {
        // The resend button stays unclickable until the timer's onFinish runs.
        textViewButtonSendConfirmFragment?.isClickable = false
        // lastSend holds a deadline rather than a send time (see startCountDownTimer), so this is
        // the time remaining. For example, a deadline 25 s ahead gives 25000 ms. A missing or past
        // deadline gives zero or less and falls back to 60000 ms.
        var time = (viewModel.phoneCheckLiveData.value?.lastSend ?: 0L) - System.currentTimeMillis()
        if (time <= 0) {
            time = DEFAULT_TIMER_TIME * 1000
        }
        startCountDownTimer(time)
    }

    private fun startCountDownTimer(time: Long) {
        // Stores now plus the duration, so a later checkTime can work out how much of the
        // countdown is left.
        viewModel.phoneCheckLiveData.value = PhoneCheck(phone, System.currentTimeMillis() + time)
        // Cancels any running timer so two timers never write to the same label.
        countDownTimer?.cancel()

        // Counts down in one-second ticks from the given milliseconds.
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                textViewButtonSendConfirmFragment?.text = getString(R.string.confirm_enter_code_retry_text)
                textViewButtonSendConfirmFragment?.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds modulo 60 in two digits. For example, 45300 ms left shows "45";
                // minutes are dropped, which matches the 60 s default.
                textViewButtonSendConfirmFragment?.text = getString(R.string.confirm_enter_code_timer_part1, String.format("%02d", millisUntilFinished / 1000 % 60),
                    getString(R.string.confirm_enter_code_timer_part2))
            }
        }
        countDownTimer?.start()
    }

    private fun showRequestInProgress(isInProgress: Boolean) {
        // The button and the progress bar swap visibility, so a resend cannot be tapped while a
        // request is running.
        textViewButtonSendConfirmFragment?.visibility = if (!isInProgress) View.VISIBLE else View.GONE
        progressBarSendConfirmFragment.visibility = if (isInProgress) View.VISIBLE else View.GONE
    }

    private fun sendPhone() {
        // Closes the keyboard before the request; a successful send reopens it in the
        // checkPhoneStatusLiveData observer.
        requireActivity().closeSoftKeyboard()
        if (!isNetworkConnected) {
            showErrorSnackbar(DelegatedString.res(R.string.error_network))
        } else {
            // Surrounding whitespace and inner spaces are removed before sending, for example " 12
            // 34 56" becomes "123456".
            viewModel.sendPhone(phone.trim().replace(" ", ""))
        }
    }
}
