/*
 * Shows the last step of booking a product at a shop. It renders the chosen product, offer and
 * shop from the fragment arguments, pre-fills a contact form from the cached profile, and hands
 * the form to the view model on submit. Arguments are read lazily from the bundle built by the
 * companion invoke, so a missing one throws IllegalArgumentException on first access. The view
 * model answers through two LiveData streams: field validation errors, which are shown on input
 * layouts or in a snackbar, and booking progress, which toggles the submit button and progress
 * bar. A successful booking opens a bottom-sheet dialog, and closing it navigates back to the
 * product.
 */
package ru.cynetro.ekonika.presentation.booking.finish

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.google.android.material.bottomsheet.BottomSheetDialog

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_product_subscribe_success.view.*
import kotlinx.android.synthetic.main.fragment_booking_finish.*

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.linkIt
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.renderText
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.extensions.setTextWithoutAnimation
import ru.cynetro.ekonika.extensions.setupPhoneFormatter
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class BookingFinishFragment : BaseFragment() {
    override val shouldShowBottomNavigationBar = false

    @Inject
    lateinit var bookingFinishViewModelFactory: BookingFinishViewModel.Factory

    @Inject
    lateinit var cache: Cache

    /**
     * Created on first access through a saved-state factory, with this fragment as the owner and
     * no default arguments.
     */
    private val vm: BookingFinishViewModel by viewModels {
        GenericSavedStateViewModelFactory(
            bookingFinishViewModelFactory,
            this,
            null
        )
    }

    override val layout = R.layout.fragment_booking_finish

    /**
     * Read once from the cache and may be null; in that case renderProfile leaves the form empty.
     */
    private val profile by lazy { cache.profile }

    /**
     * Built on first use, which is the first successful booking. The dismiss listener runs for the
     * button and for any other dismissal, so every way of closing the dialog navigates back to the
     * product. The safe call at the show site skips showing if createDialog returned null.
     */
    private val endDialog: BottomSheetDialog? by lazy {
        createDialog(
            layoutResId = R.layout.dialog_product_subscribe_success,
            init = { dialog, v ->
                v.buttonSubmit.setOnClickListener { dialog.dismiss() }

                dialog.setOnDismissListener { vm.navigateBackToProduct() }
            }
        )
    }

    /**
     * All five argument readers share one precondition: the key must be present in the arguments
     * bundle, otherwise the first access throws.
     */
    private val product: ProductDetails by lazy { arguments?.getParcelable<ProductDetails>(ARGUMENT_PRODUCT) ?: throw IllegalArgumentException("ARGUMENT_PRODUCT required") }
    private val offer: Offer by lazy { arguments?.getParcelable<Offer>(ARGUMENT_SELECTED_OFFER) ?: throw IllegalArgumentException("ARGUMENT_OFFER required") }
    private val shop: Shop by lazy { arguments?.getParcelable<Shop>(ARGUMENT_SELECTED_SHOP) ?: throw IllegalArgumentException("ARGUMENT_SHOP required") }
    private val cityId: String by lazy { arguments?.getString(ARGUMENT_CITY_ID) ?: throw IllegalArgumentException("ARGUMENT_CITY_ID required") }
    private val containerHead by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required") }

    /**
     * Rebuilt on every access from the current text and switch state, so each submit click sends
     * what is on screen at that moment. It is valid only while the view exists.
     */
    private val form: BookingForm
        get() = BookingForm(
            product = product,
            offer = offer,
            shop = shop,
            cityId = cityId,
            name = editTextName.text.toString(),
            surname = editTextSurname.text.toString(),
            email = editTextEmail.text.toString(),
            phone = editTextPhone.text.toString(),
            isPrivacyPolicyAccepted = switchPrivacyPolicy.isChecked
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading containerHead here forces its lazy check at creation, so a missing
        // ARGUMENT_CONTAINER_HEAD fails before any layout work.
        vm.setupRouter(containerHead)
    }

    override fun onSetupLayout() {
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        collapsingToolbarLayoutBookingFinishFragment.setCollapsedTitleTypeface(typeface)
        collapsingToolbarLayoutBookingFinishFragment.setExpandedTitleTypeface(typeface)
        collapsingToolbarLayoutBookingFinishFragment.setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
        collapsingToolbarLayoutBookingFinishFragment.setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
        toolbarBookingFinishFragment.setNavigationOnClickListener { vm.navigateBack() }
        // The product and shop rows are display-only on this screen, so they take neither clicks
        // nor focus.
        layoutProductRoot.isClickable = false
        layoutProductRoot.isFocusable = false
        layoutShopRoot.isClickable = false
        layoutShopRoot.isFocusable = false
        textViewShopMetaTitle.visibility = View.VISIBLE
        relativeLayoutPrivacyPolicy.visibility = View.VISIBLE
        editTextPhone.setupPhoneFormatter()
        textViewPrivacyPolicy.run {
            // Without LinkMovementMethod, the clickable span added by linkIt would not receive
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            renderText(R.array.feedback_privacy_policy) {
                it.linkIt(R.color.nile_blue, resources, R.string.feedback_privacy_policy_link) {
                    vm.navigateToWebView(R.string.profile_privacy_policy, "https://privacy.example/politika-konfidentsialnosti?mobileapp=y")
                }
            }
        }
        renderProduct()
        renderShop()
        renderProfile()
        // The form is built at click time, not at setup, so it reflects the latest user input.
        buttonBookingSubmit.setOnClickListener { vm.bookProduct(form) }
        // Each field's ErrorCloser is bound to the same input layout that onObserveLiveData writes
        // errors to.
        editTextName.addTextChangedListener(ErrorCloser(textInputLayoutName))
        editTextSurname.addTextChangedListener(ErrorCloser(textInputLayoutSurname))
        editTextEmail.addTextChangedListener(ErrorCloser(textInputLayoutEmail))
        editTextPhone.addTextChangedListener(ErrorCloser(textInputLayoutPhone))
        editTextEmail.isEnabled = true
    }

    override fun onObserveLiveData() {
        // Each field error maps to its own input layout. The privacy-policy error has no layout,
        // so it goes to a snackbar. Any other value is ignored.
        observe(vm.localErrorLiveData) {
            when (it) {
                Error.FIELD_NAME_BLANK -> {
                    textInputLayoutName.error = getString(R.string.booking_error_name_empty)
                }
                Error.FIELD_SURNAME_BLANK -> {
                    textInputLayoutSurname.error = getString(R.string.booking_error_surname_empty)
                }
                Error.FIELD_EMAIL_BLANK -> {
                    textInputLayoutEmail.error = getString(R.string.booking_error_email_empty)
                }
                Error.FIELD_EMAIL_INVALID -> {
                    textInputLayoutEmail.error = getString(R.string.booking_error_email_invalid)
                }
                Error.FIELD_PHONE_BLANK -> {
                    textInputLayoutPhone.error = getString(R.string.booking_error_phone_empty)
                }
                Error.FIELD_PHONE_INVALID -> {
                    textInputLayoutPhone.error = getString(R.string.booking_error_phone_invalid)
                }
                Error.FIELD_PRIVACY_POLICY_NOT_ACCEPTED -> {
                    showErrorSnackbar(
                        DelegatedString.res(R.string.booking_error_privacy_policy_not_accepted)
                    )
                }
                else -> Unit
            }
        }
        // InProgress locks the button and shows the spinner. Completed restores the button
        // whatever the result, then branches on success or failure.
        observe(vm.bookStatusLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> {
                    buttonBookingSubmit.isEnabled = false
                    buttonBookingSubmit.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_primary_background_disabled))
                    progressBarBookingSubmit.visibility = View.VISIBLE
                }
                is ProgressableTry.Completed -> {
                    buttonBookingSubmit.isEnabled = true
                    buttonBookingSubmit.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_primary_text))
                    progressBarBookingSubmit.visibility = View.GONE
                    when (val result = it.result) {
                        is Try.Success -> {
                            endDialog?.show()
                        }
                        is Try.Failure -> showErrorSnackbar(convertToMessage(result))
                    }
                }
            }
        }
    }

    private fun renderProduct() {
        // calculateBiPrice combines the base, fixed and discount prices into a current price and
        // an old price.
        val price = product.run { calculateBiPrice(basePrice, fixedPrice, discountPrice) }
        val isAvailable = product.isAvailable
        if (isAvailable) {
            textViewProductPrice.setPrice(price.current)
            textViewProductStrikedPrice.apply {
                // The struck-through old price is shown only when it is above zero; for example,
                // an old price of 0.0 gives GONE. setPrice still runs either way.
                visibility = if (price.old > 0.0) View.VISIBLE else View.GONE
                setPrice(price.old)
            }
        } else {
            // An unavailable product shows a text in place of the price and never shows the old
            // price.
            textViewProductPrice.text = resources.getString(R.string.cart_product_not_available)
            textViewProductStrikedPrice.visibility = View.GONE
        }
        // One colour is chosen here and applied to the title, vendor code and meta lines, so all
        // three change together with availability.
        val textColor = ResourcesCompat.getColor(
            resources,
            if (isAvailable) R.color.nile_blue else R.color.regent_gray,
            null
        )
        textViewProductTitle.setTextColor(textColor)
        textViewProductVendorCode.setTextColor(textColor)
        textViewProductMeta.setTextColor(textColor)
        imageViewProductPreview.loadImage(product.preview)
        textViewProductTitle.text = product.title
        textViewProductVendorCode.text = product.vendorCode
        // Produces exactly two parts, size then colour, joined by the delimiter resource. For
        // example, "size S" and "colour red" become "size S<delimiter>colour red".
        val meta = sequence {
            yield(resources.getString(R.string.cart_product_size_pattern, offer.title))
            yield(resources.getString(R.string.cart_product_color_pattern, product.color))
        }.toList()
        textViewProductMeta.text = meta.joinToString(
            separator = resources.getString(R.string.cart_product_meta_delimiter)
        )
    }

    private fun renderShop() {
        textViewShopTitle.text = shop.title
        val color = shop.subway.color.trim()
        val subwayTitle = shop.subway.title.trim()
        // The address may carry HTML markup; fromHtml turns it into plain text before it goes into
        // the template.
        val address = HtmlCompat.fromHtml(shop.address.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        // Every phone is trimmed and placed on its own line. An empty list gives an empty string.
        val phone = shop.phones.joinToString(
            separator = "\n",
            transform = { it.trim() }
        )
        // A blank subway title selects the template without a subway part, so no empty subway slot
        // appears in the text.
        val text = if(subwayTitle.isBlank()) { resources.getString(R.string.booking_address_no_subway_placeholder, address, phone) }
        else {
            resources.getString(
                R.string.booking_address_subway_placeholder,
                subwayTitle,
                address,
                phone
            )
        }
        // Only the first character of the text, range 0 to 1, gets a colour. A blank colour falls
        // back to marine_blue; otherwise Color.parseColor is used, and it throws
        // IllegalArgumentException on a string it cannot parse.
        val styledText = SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(
                    if (color.isBlank()) ResourcesCompat.getColor(resources, R.color.marine_blue, null)
                    else Color.parseColor(color)
                ),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textViewShopAddressPhone.text = styledText
        // The shop row here only displays the already-selected shop, so its checkbox is hidden.
        checkBoxShop.visibility = View.GONE
    }

    private fun renderProfile() {
        // Prefills name, surname and email from the profile. The phone is written only when it is
        // non-blank, so a blank profile phone leaves the formatted phone field untouched.
        profile?.let { profile ->
            editTextName.setTextWithoutAnimation(textInputLayoutName, profile.name)
            editTextSurname.setTextWithoutAnimation(textInputLayoutSurname, profile.surname)
            editTextEmail.setTextWithoutAnimation(textInputLayoutEmail, profile.email)
            editTextEmail.setText(profile.email)
            if (profile.phone.isNotBlank()) {
                editTextPhone.setTextWithoutAnimation(textInputLayoutPhone, profile.phone)
            }
        }
    }

    companion object {
        private const val ARGUMENT_PRODUCT = "ARGUMENT_PRODUCT"
        private const val ARGUMENT_SELECTED_OFFER = "ARGUMENT_SELECTED_OFFER"
        private const val ARGUMENT_SELECTED_SHOP = "ARGUMENT_SELECTED_SHOP"
        private const val ARGUMENT_CITY_ID = "ARGUMENT_CITY_ID"
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

        /**
         * Lets callers write BookingFinishFragment(product, offer, shop, cityId, containerHead).
         * Its bundle keys are the same constants the lazy readers use, so a fragment built this
         * way passes every argument check.
         */
        operator fun invoke(
            product: ProductDetails,
            offer: Offer,
            shop: Shop,
            cityId: String,
            containerHead: String
        ): Fragment = BookingFinishFragment().apply {
            arguments = bundleOf(
                ARGUMENT_PRODUCT to product,
                ARGUMENT_SELECTED_OFFER to offer,
                ARGUMENT_SELECTED_SHOP to shop,
                ARGUMENT_CITY_ID to cityId,
                ARGUMENT_CONTAINER_HEAD to containerHead
            )
        }
    }
}
