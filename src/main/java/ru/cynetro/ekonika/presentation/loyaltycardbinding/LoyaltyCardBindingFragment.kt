/*
 * Drives a two-step loyalty card binding form in which a ViewFlipper shows a personal-data step
 * and then a card-data step. One submit button serves both steps, and its action depends on which
 * step is displayed. The input fields are collected into LoyaltyCardBindingData and passed to the
 * view model for validation. The view model answers through localErrorLiveData with either a field
 * error or a success code: personal-data success opens SMS confirmation, and card-number success
 * sends the card. The shared SMS view model's child value picks the step to show, and the
 * displayed step is saved into the view model when the view is destroyed and restored on the next
 * layout setup.
 */
package ru.cynetro.ekonika.presentation.loyaltycardbinding

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.remote.request.card.LoyaltyCardBindingData
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSort
import ru.cynetro.ekonika.domain.entity.Profile
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.setupPhoneFormatter
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.DialogListAdapter
import ru.cynetro.ekonika.presentation.base.DialogListItem
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.presentation.confirmsms.SharedConfirmSmsViewModel
import ru.cynetro.ekonika.utils.InputMasker
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class LoyaltyCardBindingFragment : BaseFragment(), OnBackPressedListener {
    /**
     * Used in onSetupLayout to apply the card number mask to the card number field.
     */
    @Inject
    lateinit var inputMasker: InputMasker

    /**
     * Wrapped by GenericSavedStateViewModelFactory below so that the view model is created with
     * saved state support.
     */
    @Inject
    lateinit var loyaltyCardBindingViewModelFactory: LoyaltyCardBindingViewModel.Factory

    override val shouldShowBottomNavigationBar: Boolean = false
    override val layout: Int = R.layout.fragment_loyalty_card_binding
    /**
     * Scoped to this fragment, so the saved step in childStateLoyaltyCardBinding survives view
     * destruction as long as the fragment itself lives.
     */
    private val viewModel: LoyaltyCardBindingViewModel by viewModels {
        GenericSavedStateViewModelFactory(loyaltyCardBindingViewModelFactory, this, null)
    }
    /**
     * Scoped to the activity, so the SMS confirmation screen and this fragment share one instance;
     * its child value tells this fragment which step to show.
     */
    private val sharedViewModelSms: SharedConfirmSmsViewModel by activityViewModels()
    /**
     * Falls back to CONTAINER_PROFILE when the arguments are null or hold no route, and is read
     * once in onCreate for setupRouter.
     */
    private val routParent: String by lazy {
        arguments?.getString(ARGUMENT_ROUT_PARENT) ?: ContainerHead.CONTAINER_PROFILE
    }
    /**
     * Holds the itemId of the chosen place of receipt. It stays empty until onSetupLayout sets it
     * to the first item, and it is sent as-is by gatLoyaltyData.
     */
    private var cardSource = ""
    private val placeOfReceipt by lazy { DialogListAdapter() }
    /**
     * Backs the dialog adapter and is cleared before it is refilled in onSetupLayout, so
     * recreating the view does not duplicate entries.
     */
    private val itemsPlace = ArrayList<DialogListItem>()
    /**
     * Built lazily on the first show. Its click handler finds the place field through the
     * fragment's current view at click time, writes the item title into it, stores the item id in
     * cardSource and closes the dialog.
     */
    private val placeOfReceiptDialog by lazy {
        createDialog(R.layout.dialog_with_list) { dialog, view ->
            placeOfReceipt.onItemClick = {
                this@LoyaltyCardBindingFragment.view
                    ?.findViewById<AppCompatEditText>(R.id.editTextPlaceOfReceiptItemCardDatalLoyaltyCard)?.setText(
                        it.itemTitle
                    )
                cardSource = it.itemId.orEmpty()
                dialog.dismiss()
            }
            // The RecyclerView lookup is nullable, so a layout without this id gets a dialog with
            // an empty list rather than a crash.
            view.findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
                layoutManager = LinearLayoutManager(this.context)
                adapter = placeOfReceipt
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so the router is set up before navigateToBack or another
        // navigation call can happen from the UI.
        viewModel.setupRouter(routParent)
    }

    override fun onSetupLayout() {
        view?.findViewById<Toolbar>(R.id.toolbarLoyaltyCardBinding)?.apply {
            setNavigationOnClickListener { viewModel.navigateToBack() }
        }
        // A null value means the form is opening for the first time. Any other value comes from
        // onDestroyView, so a recreated view returns to the card step if that step was showing.
        if (viewModel.childStateLoyaltyCardBinding.value == null || viewModel.childStateLoyaltyCardBinding.value == ChildLoyaltyCardBinding.PERSONAL_DATA.child) {
            showPersonalData()
        } else {
            showCardData()
        }
        view?.findViewById<AppCompatButton?>(R.id.buttonSubmitLoyaltyCardBinding)?.apply {
            setOnClickListener {
                // The step is read at click time, not captured when the listener is set, so the
                // same listener serves both steps after any number of switches.
                if (view?.findViewById<ViewFlipper>(R.id.viewFlipperLoyaltyCardBinding)
                        ?.displayedChild == ChildLoyaltyCardBinding.PERSONAL_DATA.child
                ) {
                    // Validation results are delivered asynchronously through localErrorLiveData,
                    // which is handled in onObserveLiveData.
                    viewModel.validatePersonalData(gatLoyaltyData())
                } else {
                    viewModel.validateCarsData(gatLoyaltyData())
                }
            }
        }
        view?.findViewById<View?>(R.id.viewPlaceOfReceiptItemCardDatalLoyaltyCard)
            ?.apply {
                setOnClickListener {
                    // createDialog returns a nullable value, so the show call is skipped when no
                    // dialog was created.
                    placeOfReceiptDialog?.show()
                }
            }
        itemsPlace.clear()
        // Retail is added first and online second; index 0 is the default used just below.
        itemsPlace.add(
            CatalogDetailedSort(
                getString(R.string.loyalty_card_binding_card_dialog_item_retail_name),
                getString(R.string.loyalty_card_binding_card_dialog_item_retail_title),
                false
            )
        )
        itemsPlace.add(
            CatalogDetailedSort(
                getString(R.string.loyalty_card_binding_card_dialog_item_online_name),
                getString(R.string.loyalty_card_binding_card_dialog_item_online_title),
                false
            )
        )
        placeOfReceipt.setItems(itemsPlace)
        // Preselects the first item for both the stored id and the visible text, so submitting
        // without opening the dialog still sends a source. This also resets any earlier choice
        // each time the view is set up.
        cardSource = itemsPlace[0].itemId.orEmpty()
        view?.findViewById<AppCompatEditText?>(R.id.editTextPlaceOfReceiptItemCardDatalLoyaltyCard)
            ?.apply {
                setText(itemsPlace[0].itemTitle)
            }
        view?.findViewById<AppCompatEditText?>(R.id.editTextPhoneItemPersonalLoyaltyCard)
            ?.apply { setupPhoneFormatter() }
        // The field is passed as nullable; the masker receives null if the card number field is
        // missing.
        inputMasker.applyLoyaltyCardMask(view?.findViewById<EditText?>(R.id.editTexCardNumberItemCardDatalLoyaltyCard))
        view?.findViewById<AppCompatEditText?>(R.id.editTextNameItemPersonalLoyaltyCard)
            ?.apply {
                // Each of the four fields gets an ErrorCloser text watcher built around its own
                // TextInputLayout. The !! makes setup crash if that layout id is missing from the
                // view.
                val inputLayout =
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutNameItemPersonalLoyaltyCard)
                this.addTextChangedListener(ErrorCloser(inputLayout!!))
            }
        view?.findViewById<AppCompatEditText?>(R.id.editTextSurnameItemPersonalLoyaltyCard)
            ?.apply {
                val inputLayout =
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutSurnameItemPersonalLoyaltyCard)
                this.addTextChangedListener(ErrorCloser(inputLayout!!))
            }
        view?.findViewById<AppCompatEditText?>(R.id.editTextPhoneItemPersonalLoyaltyCard)
            ?.apply {
                val inputLayout =
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPhoneItemPersonalLoyaltyCard)
                this.addTextChangedListener(ErrorCloser(inputLayout!!))
            }
        view?.findViewById<AppCompatEditText?>(R.id.editTexCardNumberItemCardDatalLoyaltyCard)
            ?.apply {
                val inputLayout =
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutCardNumberItemCardDatalLoyaltyCard)
                this.addTextChangedListener(ErrorCloser(inputLayout!!))
            }
        (arguments?.get(ARGUMENT_PROFILE) as? Profile)?.let { profile ->
            view?.findViewById<AppCompatEditText>(R.id.editTextNameItemPersonalLoyaltyCard)
                ?.setText(profile.name)
            // This prefill runs only when the arguments hold a Profile; a null profile passed to
            // invoke leaves the fields as they are.
            view?.findViewById<AppCompatEditText>(R.id.editTextSurnameItemPersonalLoyaltyCard)
                ?.setText(profile.surname)
            view?.findViewById<AppCompatEditText>(R.id.editTextPhoneItemPersonalLoyaltyCard)
                ?.setText(profile.phone)
            // The two switches mirror the profile's SMS and email notification settings.
            view?.findViewById<SwitchCompat>(R.id.switchCompatToSmsItemPersonalLoyaltyCard)
                ?.isChecked = profile.notifications.sms
            view?.findViewById<SwitchCompat>(R.id.switchCompatToEmailItemPersonalLoyaltyCard)
                ?.isChecked = profile.notifications.email
        }
        // The rules text is joined from two strings with one space between them. The spans below
        // start at part1 length plus 1 so the space is skipped. For example, if part1 has 10
        // characters, the underline and click area cover index 11 to the end.
        val span1 = getString(R.string.loyalty_card_binding_card_confirm_loyalty_rules_part1)
        val span1Spannable = SpannableString(span1)
        val span2 = getString(R.string.loyalty_card_binding_card_confirm_loyalty_rules_part2)
        val span = "$span1Spannable $span2"
        val spannable = SpannableString(span)
        // Underline and make clickable only the second part of the rules text
        spannable.setSpan(
            UnderlineSpan(),
            span1Spannable.length + 1,
            spannable.length,
            0
        )
        // A tap on the second part asks the view model to open the loyalty program rules, passing
        // a title resource and a page address.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.onNavigateToLoyaltyProgramRules(
                        R.string.profile_loyalty_program,
                        "https://store.example/loyalty-program?mobileapp=y"
                    )
                }
            },
            span1Spannable.length + 1,
            spannable.length,
            0
        )
        view?.findViewById<AppCompatTextView>(R.id.textViewConfirmRulesItemCardDatalLoyaltyCard)
            ?.apply {
                text = spannable
            }
        view?.findViewById<AppCompatTextView>(R.id.textViewConfirmRulesItemCardDatalLoyaltyCard)
            ?.apply {
                // LinkMovementMethod is required for the ClickableSpan to receive taps; without it
                // the text is underlined but does nothing.
                movementMethod = LinkMovementMethod.getInstance()
            }
    }

    /**
     * Shows the first step and updates the submit button label, both step indicators and the
     * toolbar description to match it.
     */
    private fun showPersonalData() {
        view?.findViewById<ViewFlipper>(R.id.viewFlipperLoyaltyCardBinding)
            ?.apply {
                displayedChild =
                    ChildLoyaltyCardBinding.PERSONAL_DATA.child
            }
        view?.findViewById<AppCompatButton>(R.id.buttonSubmitLoyaltyCardBinding)
            ?.apply { setText(R.string.common_continue) }
        view?.findViewById<AppCompatImageView?>(R.id.imageViewLoyaltyCardBindingIndicatorPersonalData)
            ?.apply { setImageResource(R.drawable.ic_checkout_marker_normal) }
        view?.findViewById<AppCompatImageView?>(R.id.imageViewLoyaltyCardBindingIndicatorCardData)
            ?.apply { setImageResource(R.drawable.ic_checkout_marker_selected) }
        view?.findViewById<AppCompatTextView?>(R.id.textViewLoyaltyCardBindingToolbarDescription)
            ?.apply {
                text =
                    getString(R.string.loyalty_card_binding_toolbar_description_personal_data)
            }
    }

    /**
     * Mirrors showPersonalData for the card step, swapping the indicator drawables and using the
     * confirm button text.
     */
    private fun showCardData() {
        view?.findViewById<ViewFlipper>(R.id.viewFlipperLoyaltyCardBinding)
            ?.apply {
                displayedChild = ChildLoyaltyCardBinding.CARD_DATA.child
            }
        view?.findViewById<AppCompatButton>(R.id.buttonSubmitLoyaltyCardBinding)
            ?.apply { setText(R.string.loyalty_card_binding_card_confirm_button_text) }
        view?.findViewById<AppCompatImageView?>(R.id.imageViewLoyaltyCardBindingIndicatorPersonalData)
            ?.apply { setImageResource(R.drawable.ic_checkout_marker_selected) }
        view?.findViewById<AppCompatImageView?>(R.id.imageViewLoyaltyCardBindingIndicatorCardData)
            ?.apply { setImageResource(R.drawable.ic_checkout_marker_normal) }
        view?.findViewById<AppCompatTextView?>(R.id.textViewLoyaltyCardBindingToolbarDescription)
            ?.apply {
                text = getString(R.string.loyalty_card_binding_toolbar_description_card_data)
            }
    }

    /**
     * Reads every field at call time rather than caching values, so it reflects whatever is on
     * screen when validation or sending happens. Missing switches count as false.
     */
    private fun gatLoyaltyData(): LoyaltyCardBindingData {
        return LoyaltyCardBindingData(
            name = view?.findViewById<AppCompatEditText?>(R.id.editTextNameItemPersonalLoyaltyCard)?.text.toString(),
            surname = view?.findViewById<AppCompatEditText?>(R.id.editTextSurnameItemPersonalLoyaltyCard)?.text.toString(),
            phone = view?.findViewById<AppCompatEditText?>(R.id.editTextPhoneItemPersonalLoyaltyCard)?.text.toString(),
            allowSubscribeSms = view?.findViewById<SwitchCompat?>(R.id.switchCompatToSmsItemPersonalLoyaltyCard)?.isChecked
                ?: false,
            allowSubscribeEmail = view?.findViewById<SwitchCompat?>(R.id.switchCompatToEmailItemPersonalLoyaltyCard)?.isChecked
                ?: false,
            cardNumber = (view?.findViewById<AppCompatEditText?>(R.id.editTexCardNumberItemCardDatalLoyaltyCard)?.text?.toString()
                ?: "").filter { it.isDigit() },
            cardSource = cardSource,
            isAccepted = view?.findViewById<SwitchCompat?>(R.id.switchCompatConfirmRulesItemCardDatalLoyaltyCard)?.isChecked
                ?: false
        )
    }

    override fun onObserveLiveData() {
        // One observer turns each validation code into either an inline field error or the next
        // action. Codes not listed here are ignored.
        observe(viewModel.localErrorLiveData) {
            when (it) {
                LoyaltyCardBindingError.FIELD_NAME_INVALID -> {
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutNameItemPersonalLoyaltyCard)
                        ?.apply {
                            error =
                                getString(R.string.loyalty_card_binding_card_name_invalid)
                        }
                }
                LoyaltyCardBindingError.FIELD_SURNAME_INVALID -> {
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutSurnameItemPersonalLoyaltyCard)
                        ?.apply {
                            // Surname errors reuse the same message text as name errors.
                            error =
                                getString(R.string.loyalty_card_binding_card_name_invalid)
                        }
                }
                LoyaltyCardBindingError.FIELD_PHONE_INVALID -> {
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutPhoneItemPersonalLoyaltyCard)
                        ?.apply {
                            error =
                                getString(R.string.edit_profile_phone_invalid)
                        }
                }
                LoyaltyCardBindingError.FIELD_PERSONAL_DATA_SUCCESS -> {
                    // The phone text is passed exactly as typed, including the formatting added by
                    // setupPhoneFormatter.
                    viewModel.navigateSmsConfirm(
                        view?.findViewById<AppCompatEditText?>(R.id.editTextPhoneItemPersonalLoyaltyCard)?.text.toString()
                    )
                }
                LoyaltyCardBindingError.FIELD_CARD_NUMBER_INVALID -> {
                    view?.findViewById<TextInputLayout?>(R.id.textInputLayoutCardNumberItemCardDatalLoyaltyCard)
                        ?.apply {
                            error =
                                getString(R.string.loyalty_card_binding_card_error_card_number)
                        }
                }
                LoyaltyCardBindingError.FIELD_CARD_NUMBER_SUCCESS -> {
                    // Card data is read from the fields again here instead of reusing the values
                    // that were validated.
                    viewModel.sendCardData(gatLoyaltyData())
                }
                LoyaltyCardBindingError.FIELD_CARD_ACCEPTED_INVALID -> {
                    // Acceptance of the rules has no field of its own, so its error is shown as a
                    // snackbar on the coordinator layout.
                    view?.findViewById<CoordinatorLayout?>(R.id.coordinatorLayoutLoyaltyCardBinding)
                        ?.apply {
                            showErrorSnackbar(
                                message = DelegatedString.res(R.string.loyalty_card_binding_conditions_accepted_error),
                                rootView = this
                            )
                        }
                }
                else -> {}
            }
        }
        // Only Completed results are handled; any other ProgressableTry state is ignored.
        observe(viewModel.successLoyaltyCard) {
            if (it is ProgressableTry.Completed) {
                when (val result = it.result) {
                    is Try.Failure -> {
                        // On failure, the parsed exception message is placed on the card number
                        // field and a snackbar is shown as well; on success the screen navigates
                        // back.
                        view?.findViewById<TextInputLayout?>(R.id.textInputLayoutCardNumberItemCardDatalLoyaltyCard)
                            ?.apply {
                                error =
                                    result.exception.parse().message.getString(this@LoyaltyCardBindingFragment.resources)
                            }
                        view?.findViewById<CoordinatorLayout?>(R.id.coordinatorLayoutLoyaltyCardBinding)
                            ?.apply {
                                showErrorSnackbar(
                                    message = convertToMessage(result),
                                    rootView = this
                                )
                            }
                    }
                    is Try.Success -> {
                        viewModel.navigateToBack()
                    }
                }
            }
        }
        observe(sharedViewModelSms.child) {
            // CARD_DATA shows the card step; every other value, null included, shows the personal
            // step.
            if (it == ChildLoyaltyCardBinding.CARD_DATA.child) {
                showCardData()
            } else {
                showPersonalData()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // On the personal step, this asks the view model to go back and returns false. On the card
        // step, it returns to the personal step and returns true.
        return if (view?.findViewById<ViewFlipper>(R.id.viewFlipperLoyaltyCardBinding)
                ?.displayedChild == ChildLoyaltyCardBinding.PERSONAL_DATA.child
        ) {
            viewModel.navigateToBack()
            false
        } else {
            showPersonalData()
            true
        }
    }

    override fun onDestroyView() {
        // Saves the displayed step before the view is torn down so the next onSetupLayout can
        // restore it. postValue delivers the value later on the main thread, and the value is null
        // if the flipper cannot be found.
        viewModel.childStateLoyaltyCardBinding.postValue(
            view?.findViewById<ViewFlipper>(R.id.viewFlipperLoyaltyCardBinding)
                ?.displayedChild
        )
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_ROUT_PARENT =
            "LOYALTY_CARD_BINDING_FRAGMENT_ARGUMENT_ROUT_PARENT"
        private const val ARGUMENT_PROFILE = "LOYALTY_CARD_BINDING_FRAGMENT_ARGUMENT_PROFILE"

        /**
         * Creates the fragment and stores both values in its arguments. bundleOf throws
         * IllegalArgumentException for a Profile that is neither Parcelable nor Serializable.
         */
        operator fun invoke(
            routParent: String,
            profile: Profile?
        ): Fragment = LoyaltyCardBindingFragment().apply {
            arguments = bundleOf(
                ARGUMENT_ROUT_PARENT to routParent,
                ARGUMENT_PROFILE to profile
            )
        }
    }
}
