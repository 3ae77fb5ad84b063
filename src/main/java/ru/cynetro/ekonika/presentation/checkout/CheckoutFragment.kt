/*
 * Shows the checkout contact and address form, keeps it in sync with a cached draft, and shows the
 * price summary from the CartPayload passed in its arguments. During setup each field gets a
 * listener that copies every edit into cache.checkoutData. The fields are then filled from that
 * draft or from the cached profile, and the totals are drawn. Pressing checkout reads the fields
 * into a CheckoutForm and hands it, with the payload, to CheckoutViewModel, which either navigates
 * on or emits an Error that this fragment turns into a field error and an analytics event.
 * Delivery and payment choices kept in the draft are pushed into the activity-scoped
 * SharedPickupViewModel.
 */
package ru.cynetro.ekonika.presentation.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.extensions.setTextWithoutAnimation
import ru.cynetro.ekonika.extensions.setupPhoneFormatter
import ru.cynetro.ekonika.extensions.showInput
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ErrorCloser
import ru.cynetro.ekonika.presentation.pickup.SharedPickupViewModel
import ru.cynetro.ekonika.utils.AppsFlyerInstance

/**
 * Suppresses deprecation warnings across the class, which include the typed getParcelable call on
 * the arguments.
 */
@Suppress("DEPRECATION")
class CheckoutFragment : BaseFragment() {

    /**
     * The vm delegate reads this factory only when vm is first accessed, so it must be injected
     * before vm is touched in onCreate.
     */
    @Inject
    lateinit var checkoutViewModelFactory: CheckoutViewModel.Factory

    /**
     * Shared store for the checkout draft (checkoutData), the user profile and the discount list;
     * this fragment both reads and writes checkoutData.
     */
    @Inject
    lateinit var cache: Cache

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    override val shouldShowBottomNavigationBar = false
    override val layout: Int = R.layout.fragment_checkout
    private val firebaseAnalytics = Firebase.analytics

    /**
     * Scoped to this fragment and built on first access by wrapping the injected factory together
     * with this fragment.
     */
    private val vm: CheckoutViewModel by viewModels {
        GenericSavedStateViewModelFactory(checkoutViewModelFactory, this)
    }

    /**
     * Scoped to the hosting activity, so other fragments in the same activity see the delivery,
     * shop, point and payment values set here.
     */
    private val sharedPickupViewModel: SharedPickupViewModel by activityViewModels()

    /**
     * Read from the arguments on first use; a missing value throws IllegalArgumentException, so
     * the fragment has to be created through invoke in the companion.
     */
    private val containerHead by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    /**
     * The cart snapshot whose prices renderTotal shows and which is passed on unchanged to
     * navigateToFinish; it follows the same missing-argument rule as containerHead.
     */
    private val cartPayload by lazy {
        arguments?.getParcelable<CartPayload>(ARGUMENT_CART_PAYLOAD)
            ?: throw IllegalArgumentException("ARGUMENT_CART_PAYLOAD required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the view model to this container's router; this must run before any navigation
        // call, because setupRouter is the only place the router there is set.
        vm.setupRouter(containerHead)
    }

    override fun onStart() {
        super.onStart()

        // Logged on every start and paired with onStop, so each appear event is followed by one
        // disappear event.
        firebaseAnalytics.logEvent(getString(R.string.checkout_first)+"_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.checkout_first)+"_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()

        firebaseAnalytics.logEvent(getString(R.string.checkout_first)+"_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.checkout_first)+"_dissppear", mapOf())
    }

    override fun onSetupLayout() {
        // The email input and its layout are switched on explicitly each time the layout is set
        // up.
        requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail)?.isEnabled = true
        requireView().findViewById<AppCompatEditText>(R.id.editTextEmail)?.isEnabled = true


        // Back navigation goes through the view model's router, not the fragment manager.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { vm.navigateToBack() }
        requireView().findViewById<EditText>(R.id.editTextPhone).setupPhoneFormatter()

        // Each listener stores the new value in the cached draft. It copies the existing
        // CheckoutData with only this field changed, or starts a new draft holding just this field
        // when there is none. For example, typing a name with no draft gives CheckoutData(name =
        // it), and a later surname edit copies that draft and keeps the name.
        requireView().findViewById<AppCompatEditText>(R.id.editTextName).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutName)) {
                cache.checkoutData = cache.checkoutData?.copy(name = it) ?: CheckoutData(name = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextSurname).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutSurname)) {
                cache.checkoutData = cache.checkoutData?.copy(surname = it) ?: CheckoutData(surname = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextEmail).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail)) {
                cache.checkoutData = cache.checkoutData?.copy(email = it) ?: CheckoutData(email = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone)) {
                cache.checkoutData = cache.checkoutData?.copy(phone = it) ?: CheckoutData(phone = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextCity).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity)) {
                cache.checkoutData = cache.checkoutData?.copy(city = it) ?: CheckoutData(city = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextStreet).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutStreet)) {
                cache.checkoutData = cache.checkoutData?.copy(street = it) ?: CheckoutData(street = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextHouse).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutHouse)) {
                cache.checkoutData = cache.checkoutData?.copy(house = it) ?: CheckoutData(house = it)
            }
        )
        // The apartment, postal code and address comment inputs are stored in the draft fields
        // flat, index and comment.
        requireView().findViewById<AppCompatEditText>(R.id.editTextApartment).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutApartment)) {
                cache.checkoutData = cache.checkoutData?.copy(flat = it) ?: CheckoutData(flat = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextPostal).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal)) {
                cache.checkoutData = cache.checkoutData?.copy(index = it) ?: CheckoutData(index = it)
            }
        )
        requireView().findViewById<AppCompatEditText>(R.id.editTextAddressComment).addTextChangedListener(
            ErrorCloser(requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAddressComment)) {
                cache.checkoutData = cache.checkoutData?.copy(comment = it) ?: CheckoutData(comment = it)
            }
        )

        renderPersonalData()
        renderTotal()

        // The form is built from the current field text, not from the draft, so it matches what is
        // on screen when the button is clicked.
        requireView().findViewById<AppCompatButton>(R.id.buttonCheckout).setOnClickListener {
            // pickupCity and postmatCity fall back to the draft's city when the draft has no value
            // of its own for them; with no draft at all, both become null.
            sharedPickupViewModel.pickupCity.value = cache.checkoutData?.pickupCity ?: cache.checkoutData?.city
            sharedPickupViewModel.postmatCity.value = cache.checkoutData?.postmatCity ?:cache.checkoutData?.city
            vm.navigateToFinish(
                CheckoutForm(
                    name = requireView().findViewById<AppCompatEditText>(R.id.editTextName).text.toString(),
                    surname = requireView().findViewById<AppCompatEditText>(R.id.editTextSurname).text.toString(),
                    email = requireView().findViewById<AppCompatEditText>(R.id.editTextEmail).text.toString(),
                    phone = requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).text.toString(),
                    city = requireView().findViewById<AppCompatEditText>(R.id.editTextCity).text.toString(),
                    street = requireView().findViewById<AppCompatEditText>(R.id.editTextStreet).text.toString(),
                    house = requireView().findViewById<AppCompatEditText>(R.id.editTextHouse).text.toString(),
                    apartment = requireView().findViewById<AppCompatEditText>(R.id.editTextApartment).text.toString(),
                    zip = requireView().findViewById<AppCompatEditText>(R.id.editTextPostal).text.toString(),
                    addressComment = requireView().findViewById<AppCompatEditText>(R.id.editTextAddressComment).text.toString()
                ),
                cartPayload
            )
        }

        // Copies the confirmed delivery type, shop, delivery point and payment type from the draft
        // into the shared model and clears both unconfirmed selections, so no unconfirmed pick
        // remains after this setup. With no draft, every one of these becomes null.
        sharedPickupViewModel.deliveryType.value = cache.checkoutData?.deliveryType
        sharedPickupViewModel.unconfirmedShop.value = null
        sharedPickupViewModel.shop.value = cache.checkoutData?.shop
        sharedPickupViewModel.unconfirmedDeliveryPoint.value = null
        sharedPickupViewModel.deliveryPoint.value = cache.checkoutData?.deliveryPoint
        sharedPickupViewModel.paymentType.value = cache.checkoutData?.paymentType
    }

    override fun onObserveLiveData() {
        // The view model emits one Error per failed checkout attempt, for the first check that
        // fails, so only one field is marked at a time. Each branch puts the message on the
        // matching input layout, clears the field's focus and then calls showInput on it. Blank
        // checks share one message, while the email, phone and postal format checks each have
        // their own.
        vm.localErrorLiveData.observe {
            val message = when (it) {
                Error.FIELD_NAME_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutName).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextName).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextName).showInput()
                }
                Error.FIELD_SURNAME_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutSurname).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextSurname).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextSurname).showInput()
                }
                Error.FIELD_EMAIL_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextEmail).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextEmail).showInput()
                }
                Error.FIELD_EMAIL_INVALID -> getString(R.string.checkout_error_email_invalid).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextEmail).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextEmail).showInput()
                }
                Error.FIELD_PHONE_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPhone).showInput()
                }
                Error.FIELD_PHONE_INVALID -> getString(R.string.checkout_error_phone_invalid).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPhone).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPhone).showInput()
                }
                Error.FIELD_CITY_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextCity).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextCity).showInput()
                }
                Error.FIELD_STREET_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutStreet).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextStreet).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextStreet).showInput()
                }
                Error.FIELD_HOUSE_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutHouse).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextHouse).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextHouse).showInput()
                }
                Error.FIELD_APARTMENT_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutApartment).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextApartment).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextApartment).showInput()
                }
                Error.FIELD_POSTAL_BLANK -> getString(R.string.common_error_empty_field).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPostal).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPostal).showInput()
                }
                Error.FIELD_POSTAL_INVALID -> getString(R.string.checkout_error_postal_invalid).also {
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal).error = it
                    requireView().findViewById<AppCompatEditText>(R.id.editTextPostal).clearFocus()
                    requireView().findViewById<EditText>(R.id.editTextPostal).showInput()
                }
                else -> ""
            }
            // Every emitted error, including the empty case, is logged to Firebase and through
            // appsFlyerInstance, with the message text as the error parameter.
            firebaseAnalytics.logEvent("order_error", bundleOf("error" to message))
            appsFlyerInstance.trackEvent("order_error", mapOf("error" to message))
        }
    }

    /**
     * Only the top inset is used: the toolbar's top margin and the app bar container's top padding
     * both receive it, and the bottom inset is ignored.
     */
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        requireView().findViewById<View>(R.id.toolbar).updateLayoutParams<FrameLayout.LayoutParams> { topMargin = top }
        requireView().findViewById<View>(R.id.appBarLayoutContainer).updatePadding(top = top)
    }

    /**
     * Fills the form from the cached draft when one exists, otherwise from the cached profile, and
     * leaves the fields as they are when neither is cached. Any non-null CheckoutData takes the
     * first branch, even one holding a single field, and every field is then filled from it.
     */
    private fun renderPersonalData() {
        val checkoutData = cache.checkoutData
        val profile = cache.profile
        when {
            checkoutData != null -> {
                requireView().findViewById<EditText>(R.id.editTextName).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutName),
                    checkoutData.name
                )
                requireView().findViewById<EditText>(R.id.editTextSurname).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutSurname),
                    checkoutData.surname
                )
                requireView().findViewById<EditText>(R.id.editTextEmail).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail),
                    checkoutData.email
                )
                requireView().findViewById<EditText>(R.id.editTextPhone).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone),
                    checkoutData.phone
                )
                requireView().findViewById<EditText>(R.id.editTextCity).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity),
                    checkoutData.city
                )
                requireView().findViewById<EditText>(R.id.editTextStreet).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutStreet),
                    checkoutData.street
                )
                requireView().findViewById<EditText>(R.id.editTextHouse).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutHouse),
                    checkoutData.house
                )
                requireView().findViewById<EditText>(R.id.editTextApartment).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutApartment),
                    checkoutData.flat
                )
                requireView().findViewById<EditText>(R.id.editTextPostal).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal),
                    checkoutData.index
                )
                requireView().findViewById<EditText>(R.id.editTextAddressComment).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutAddressComment),
                    checkoutData.comment
                )
            }
            // This branch fills nine fields from the profile and its address, taking the city from
            // address.city.name; the address comment field is not filled here.
            profile != null -> {
                requireView().findViewById<EditText>(R.id.editTextName).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutName),
                    profile.name
                )
                requireView().findViewById<EditText>(R.id.editTextSurname).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutSurname),
                    profile.surname
                )
                requireView().findViewById<EditText>(R.id.editTextEmail).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutEmail),
                    profile.email
                )
                requireView().findViewById<EditText>(R.id.editTextPhone).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPhone),
                    profile.phone
                )
                requireView().findViewById<EditText>(R.id.editTextCity).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutCity),
                    profile.address.city.name
                )
                requireView().findViewById<EditText>(R.id.editTextStreet).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutStreet),
                    profile.address.street
                )
                requireView().findViewById<EditText>(R.id.editTextHouse).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutHouse),
                    profile.address.house
                )
                requireView().findViewById<EditText>(R.id.editTextApartment).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutApartment),
                    profile.address.flat
                )
                requireView().findViewById<EditText>(R.id.editTextPostal).setTextWithoutAnimation(
                    requireView().findViewById<TextInputLayout>(R.id.textInputLayoutPostal),
                    profile.address.index
                )
            }
        }
    }

    private fun renderTotal() {
        // The overall discount is written only when present; when it is null, the view keeps the
        // text it already has.
        cartPayload.discount?.let {
            requireView().findViewById<TextView>(R.id.textViewDiscount).setPrice(it)
        }
        // The discount rows are cleared before being rebuilt, so calling this again does not stack
        // duplicate rows. The container is hidden when the cached list is null or empty.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.removeAllViews()
        if (cache.discounts.isNullOrEmpty()) {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context)
            cache.discounts?.forEach { discount ->
                val discountView = inflater.inflate(R.layout.item_discount_checkout, null)
                discountView.findViewById<AppCompatTextView>(R.id.textItemDiscountTitle)?.text = discount.title
                discountView.findViewById<AppCompatTextView>(R.id.textItemDiscountValue)?.setPrice(discount.discount)
                requireView().findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.addView(discountView)
            }
        }
        // Delivery price and delivery date are always shown as a dash.
        val deliveryPrice = "-"
        val deliveryWhen = "-"
        requireView().findViewById<AppCompatTextView>(R.id.textViewDeliveryPrice)?.text = deliveryPrice
        requireView().findViewById<AppCompatTextView>(R.id.textViewDeliveryWhen)?.text = deliveryWhen
        // productsCount both selects the plural form and is the number inserted into it; for 3
        // items, the form for 3 is chosen with 3 filled in, and that phrase is then placed into
        // the cart_products_price title.
        val pluralsProducts = resources.getQuantityString(
            R.plurals.common_products_count,
            cartPayload.productsCount,
            cartPayload.productsCount
        )
        val titleProductsPrice = resources.getString(R.string.cart_products_price, pluralsProducts)
        requireView().findViewById<AppCompatTextView>(R.id.textViewProductsPriceTitle).text = titleProductsPrice
        requireView().findViewById<TextView>(R.id.textViewProductsPrice).setPrice(cartPayload.productsPrice)
        requireView().findViewById<TextView>(R.id.textViewTotal).setPrice(cartPayload.total)
    }

    companion object {
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_CART_PAYLOAD = "ARGUMENT_CART_PAYLOAD"

        /**
         * Creates the fragment with both required arguments in its Bundle, stored under the keys
         * the lazy properties read; CartPayload is stored as a Parcelable.
         */
        operator fun invoke(containerHead: String, cartPayload: CartPayload): Fragment =
            CheckoutFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONTAINER_HEAD to containerHead,
                    ARGUMENT_CART_PAYLOAD to cartPayload
                )
            }
    }
}
