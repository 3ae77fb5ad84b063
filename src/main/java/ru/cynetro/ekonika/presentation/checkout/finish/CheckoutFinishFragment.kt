/*
 * Runs the second checkout step: it loads delivery methods for the checkout form, lets the user
 * choose delivery type, shop or delivery point and payment type, and places the order. Each choice
 * is written into the activity-scoped SharedPickupViewModel; the observers here show it in the
 * adapter, merge it into cache.checkoutData and call preCheckout, whose discount list is cached
 * and shown. Placing the order sends cache.checkoutData to vm.checkout. A successful order clears
 * the cached checkout data and discounts, then either finishes at once or opens PaymentActivity,
 * whose result code is passed to the view model. The fragment must be built through the companion
 * invoke, since missing arguments throw on first read.
 */
package ru.cynetro.ekonika.presentation.checkout.finish

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DialogListAdapter
import ru.cynetro.ekonika.presentation.checkout.CartPayload
import ru.cynetro.ekonika.presentation.checkout.CheckoutForm
import ru.cynetro.ekonika.presentation.payment.PaymentActivity
import ru.cynetro.ekonika.presentation.pickup.SharedPickupViewModel
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_DELIVERY
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class CheckoutFinishFragment : BaseFragment() {

    companion object {
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_CART_PAYLOAD = "ARGUMENT_CART_PAYLOAD"
        private const val ARGUMENT_CHECKOUT_FORM = "ARGUMENT_CHECKOUT_FORM"

        /**
         * Tags the PaymentActivity launch so onActivityResult can tell it apart; the three status
         * constants are the only result codes acted on, and any other code is ignored.
         */
        private const val PAYMENT_REQUEST_CODE = 666
        private const val PAYMENT_STATUS_SUCCESS = 353
        private const val PAYMENT_STATUS_ERROR = 354
        private const val PAYMENT_STATUS_CANCEL = 355

        /**
         * Both codes request the same location permission; the code only records which screen to
         * open once the answer arrives.
         */
        private const val REQUEST_PERMISSION_CODE_POSTAMAT = 123
        private const val REQUEST_PERMISSION_CODE_PICKUP = 124

        /**
         * CartPayload and CheckoutForm are stored in the Bundle and read back with getParcelable,
         * so both must be Parcelable.
         */
        operator fun invoke(containerHead: String, cartPayload: CartPayload, checkoutForm: CheckoutForm): Fragment {
            return CheckoutFinishFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONTAINER_HEAD to containerHead,
                    ARGUMENT_CART_PAYLOAD to cartPayload,
                    ARGUMENT_CHECKOUT_FORM to checkoutForm
                )
            }
        }
    }

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    @Inject
    lateinit var checkoutFinishViewModelFactory: CheckoutFinishViewModel.Factory

    @Inject
    lateinit var cache: Cache

    override val shouldShowBottomNavigationBar: Boolean = false

    override val layout: Int
        get() = R.layout.fragment_checkout_finish

    /**
     * Scoped to this fragment and first touched in onCreate, so checkoutFinishViewModelFactory
     * must already be injected by then.
     */
    private val vm: CheckoutFinishViewModel by viewModels {
        GenericSavedStateViewModelFactory(checkoutFinishViewModelFactory, this, null)
    }
    /**
     * Activity scope lets pickup and postamat screens hand a chosen shop or delivery point back
     * here through the observers in onObserveLiveData.
     */
    private val sharedPickupViewModel: SharedPickupViewModel by activityViewModels()
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Each argument is read lazily and throws IllegalArgumentException on first access if absent;
     * containerHead and checkoutForm are first read in onCreate.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException("$ARGUMENT_CONTAINER_HEAD required")
    }

    private val cartPayload: CartPayload by lazy {
        arguments?.getParcelable<CartPayload>(ARGUMENT_CART_PAYLOAD) ?: throw IllegalArgumentException("$ARGUMENT_CART_PAYLOAD required")
    }

    private val checkoutForm: CheckoutForm by lazy {
        arguments?.getParcelable<CheckoutForm>(ARGUMENT_CHECKOUT_FORM) ?: throw IllegalArgumentException("$ARGUMENT_CHECKOUT_FORM required")
    }

    private val contentAdapter: CheckoutFinishAdapter by lazy {
        CheckoutFinishAdapter(cache).apply {
            // Writes into the shared view model rather than the adapter; the deliveryType observer
            // then updates the adapter, cache and payments.
            onDeliveryTypeClickListener = { deliveryType ->
                sharedPickupViewModel.deliveryType.value = deliveryType
            }
            // Navigation waits for onRequestPermissionsResult, which opens the screen whether or
            // not the permission was granted, passing the grant flag along.
            onPickupClickListener = {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION_CODE_PICKUP)
            }
            onPostamatClickListener = {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION_CODE_POSTAMAT)
            }
            onChangeAddressClickListener = {
                vm.navigateToBack()
            }
            onSelectPaymentTypeClickListener = {
                paymentTypeDialog?.show()
            }
            makeOrderClickListener = {
                vm.checkout(cache.checkoutData)
            }
            infoClickListener = {
                vm.navigateToWebView(
                    R.string.profile_delivery_and_payment,
                    url = STATIC_URL_DELIVERY
                )
            }
        }
    }

    internal val paymentTypeDialogList by lazy { DialogListAdapter() }
    /**
     * The dialog may be null, and the click handler uses a safe call, so nothing opens then. The
     * PaymentType cast holds for the items set in onGetPaymentTypesSuccess.
     */
    private val paymentTypeDialog: BottomSheetDialog? by lazy {
        createDialog(R.layout.dialog_with_list) { dialog, view ->
            paymentTypeDialogList.onItemClick = {
                sharedPickupViewModel.paymentType.value = it as PaymentType
                dialog.dismiss()
            }
            view.findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(context)
                adapter = paymentTypeDialogList
            }
        }
    }

    /**
     * The router is set before loading. Because onCreate runs once per fragment instance, a
     * recreated view does not reload delivery methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
        vm.loadDeliveryMethods(checkoutForm)
    }

    override fun onStart() {
        super.onStart()

        // Appear is logged in onStart and disappear in onStop, so the two stay paired.
        firebaseAnalytics.logEvent("${getString(R.string.checkout_second)}_appear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.checkout_second)}_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()

        firebaseAnalytics.logEvent("${getString(R.string.checkout_second)}_dissppear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.checkout_second)}_dissppear", mapOf())
    }

    override fun onSetupLayout() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { vm.navigateToBack() }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).run {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = contentAdapter
        }
    }

    override fun onObserveLiveData() {
        // Each selection observer follows one pattern: show the value, copy it into the cached
        // CheckoutData while keeping the other fields (or create one holding only this field when
        // the cache is null), then re-run preCheckout. For example, if a shop is cached and a
        // payment type arrives, the copy keeps the shop and adds the payment type.
        observe(sharedPickupViewModel.deliveryType) { deliveryType ->
            vm.loadAvailablePayments(deliveryType)
            contentAdapter.setDeliveryType(deliveryType)
            cache.checkoutData = cache.checkoutData?.copy(deliveryType = deliveryType) ?: CheckoutData(deliveryType = deliveryType)
            vm.preCheckout(cache.checkoutData)
        }
        observe(sharedPickupViewModel.shop) { shop ->
            contentAdapter.setShop(shop)
            cache.checkoutData = cache.checkoutData?.copy(shop = shop) ?: CheckoutData(shop = shop)
            vm.preCheckout(cache.checkoutData)
        }
        observe(sharedPickupViewModel.deliveryPoint) { deliveryPoint ->
            contentAdapter.setDeliveryPoint(deliveryPoint)
            cache.checkoutData = cache.checkoutData?.copy(deliveryPoint = deliveryPoint) ?: CheckoutData(deliveryPoint = deliveryPoint)
            vm.preCheckout(cache.checkoutData)
        }
        observe(sharedPickupViewModel.paymentType) { paymentType ->
            contentAdapter.setPaymentType(paymentType)
            cache.checkoutData = cache.checkoutData?.copy(paymentType = paymentType) ?: CheckoutData(paymentType = paymentType)
            vm.preCheckout(cache.checkoutData)
        }

        // The three handlers toggle loadingView, noticeView and recyclerViewContent so that
        // exactly one is visible.
        observe(vm.deliveryTypesLiveData) { result ->
            when (result) {
                is ProgressableTry.InProgress -> onGetDeliveryTypesInProgress()
                is ProgressableTry.Completed -> when (val data = result.result) {
                    is Try.Failure -> onGetDeliveryTypesFailure(data)
                    is Try.Success -> onGetDeliveryTypesSuccess(data.value)
                }
            }
        }

        // InProgress is ignored, so payment loading shows no indicator.
        observe(vm.paymentsLiveData) { result ->
            when (result) {
                is ProgressableTry.Completed -> when (val data = result.result) {
                    is Try.Failure -> onGetPaymentTypesFailure(data)
                    is Try.Success -> onGetPaymentTypesSuccess(data.value)
                }
                else -> Unit
            }
        }

        observe(vm.makeOrderLiveData) { result ->
            when (result) {
                is ProgressableTry.InProgress -> contentAdapter.setMakeOrderInProgress(true)
                is ProgressableTry.Completed -> {
                    contentAdapter.setMakeOrderInProgress(false)
                    when (val data = result.result) {
                        is Try.Failure -> showErrorSnackbar(data.exception.parse().message)
                        is Try.Success -> {
                            // Cleared before leaving so the next checkout starts without stale
                            // selections or discounts.
                            cache.checkoutData = null
                            cache.discounts = null
                            vm.orderId.value = data.value.orderId
                            val paymentUrl = data.value.paymentUrl
                            // A null or blank payment URL means no online payment is needed;
                            // otherwise the whole order result goes to PaymentActivity, and the
                            // outcome returns through onActivityResult.
                            if (paymentUrl.isNullOrBlank()) {
                                vm.orderDone()
                            } else {
                                startActivityForResult(PaymentActivity.intent(requireContext(), data.value), PAYMENT_REQUEST_CODE)
                            }
                        }
                    }
                }
            }
        }

        observe(vm.preCheckoutLiveData) { result ->
            when (result) {
                is ProgressableTry.InProgress -> contentAdapter.setMakeOrderInProgress(true)
                is ProgressableTry.Completed -> {
                    when (val data = result.result) {
                        is Try.Failure -> showErrorSnackbar(data.exception.parse().message)
                        is Try.Success -> {
                            // Cached so that a later onGetDeliveryTypesSuccess can pass the
                            // discounts back into submitContent.
                            cache.discounts = data.value.list
                            contentAdapter.setDiscounts(data.value.list)
                        }
                    }
                    // Cleared after both failure and success, so a failed preCheckout does not
                    // leave the adapter stuck in progress.
                    contentAdapter.setMakeOrderInProgress(false)
                }
            }
        }
    }

    private fun onGetDeliveryTypesInProgress() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
    }

    private fun onGetDeliveryTypesFailure(failure: Try.Failure<*>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<NoticeView>(R.id.noticeView).setFromException(failure.exception)
        // Retry reloads using the same checkoutForm from the arguments.
        requireView().findViewById<NoticeView>(R.id.noticeView).setOnFailureRetryListener {
            vm.loadDeliveryMethods(checkoutForm)
        }
    }

    private fun onGetDeliveryTypesSuccess(data: List<DeliveryType>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE
        // cache.discounts is null until a preCheckout succeeds, so the first submit may carry no
        // discounts.
        contentAdapter.submitContent(data, cartPayload, checkoutForm, cache.discounts)
    }

    private fun onGetPaymentTypesFailure(failure: Try.Failure<*>) {
        showErrorSnackbar(failure.exception.parse().message)
    }

    private fun onGetPaymentTypesSuccess(data: List<PaymentType>) {
        contentAdapter.setPaymentTypes(data)
        // The adapter and the bottom-sheet dialog get the same list, keeping the dialog's choices
        // equal to what the adapter knows.
        paymentTypeDialogList.setItems(data)
    }

    /**
     * Only the top inset is applied, as a toolbar margin and as padding on the app bar container;
     * bottom is unused.
     */
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        requireView().findViewById<View>(R.id.toolbar).updateLayoutParams<FrameLayout.LayoutParams> {
            topMargin = top
        }
        requireView().findViewById<View>(R.id.appBarLayoutContainer).updatePadding(top = top)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result code that matches none of the three statuses is ignored; other request
            // codes go to the superclass.
            PAYMENT_REQUEST_CODE -> when (resultCode) {
                PAYMENT_STATUS_SUCCESS -> vm.paymentSuccess()
                PAYMENT_STATUS_ERROR -> vm.paymentFailure()
                PAYMENT_STATUS_CANCEL -> vm.paymentCancel()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only one permission is requested, so only the first result is checked; an empty array
        // counts as denied.
        val isGranted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        when (requestCode) {
            REQUEST_PERMISSION_CODE_PICKUP -> vm.navigateToPickup(isGranted)
            REQUEST_PERMISSION_CODE_POSTAMAT -> vm.navigateToPoints(isGranted)
        }
    }
}
