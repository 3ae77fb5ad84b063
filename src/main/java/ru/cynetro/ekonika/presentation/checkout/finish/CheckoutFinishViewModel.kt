/*
 * Drives the final checkout screen by loading delivery types for the entered contact data, payment
 * options for a chosen delivery type, a pre-checkout result and finally the placed order. Each
 * load launches a coroutine in viewModelScope and posts every emission of its progressable flow to
 * a LiveData that the screen observes. setupRouter must be called before any in-tab navigation,
 * because router and containerHead are lateinit. Finishing an order or payment logs the same event
 * to Firebase and AppsFlyer, then replaces the whole screen with HomeFragment through
 * fullScreenRouter, passing the current orderId value.
 */
package ru.cynetro.ekonika.presentation.checkout.finish

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.data.remote.request.order.PostOrderRequest
import ru.cynetro.ekonika.data.remote.response.checkout.CheckoutResponse
import ru.cynetro.ekonika.data.remote.response.checkout.PreCheckoutResponse
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.RedirectActionType
import ru.cynetro.ekonika.domain.entity.RedirectType
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryTypesUseCase
import ru.cynetro.ekonika.domain.interactor.orders.PostOrderUseCase
import ru.cynetro.ekonika.domain.interactor.orders.PreCheckoutUseCase
import ru.cynetro.ekonika.domain.interactor.payment.GetAvailablePaymentsUseCase
import ru.cynetro.ekonika.exponea.ExponeaTransitionType
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.checkout.CheckoutForm
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.pickup.PickupFragment
import ru.cynetro.ekonika.presentation.points.PointsFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class CheckoutFinishViewModel @Inject constructor(
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getDeliveryTypesUseCase: GetDeliveryTypesUseCase,
    private val getAvailablePaymentsUseCase: GetAvailablePaymentsUseCase,

    private val appsFlyerInstance: AppsFlyerInstance,
    private val preCheckoutUseCase: PreCheckoutUseCase,
    private val postOrderUseCase: PostOrderUseCase
) : ViewModel() {

    /**
     * Assigned only in setupRouter; reading it earlier throws
     * UninitializedPropertyAccessException, so the navigate methods depend on that call having
     * happened.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router
    /**
     * Holds the most recent pre-checkout coroutine so that the next preCheckout call can cancel
     * it.
     */
    private var preCheckoutJob: Job? = null

    /**
     * The finishing methods read its current value, which may be null; paymentFailure and
     * paymentCancel turn null into an empty string for the redirect.
     */
    val orderId = SingleLiveEvent<String>()

    private val deliveryTypesMutable = MutableLiveData<ProgressableTry<List<DeliveryType>>>()
    val deliveryTypesLiveData: LiveData<ProgressableTry<List<DeliveryType>>>
        get() = deliveryTypesMutable

    private val paymentsMutable = MutableLiveData<ProgressableTry<List<PaymentType>>>()
    val paymentsLiveData: LiveData<ProgressableTry<List<PaymentType>>>
        get() = paymentsMutable

    private val makeOrderMutable = MutableLiveData<ProgressableTry<CheckoutResponse>>()
    val makeOrderLiveData: LiveData<ProgressableTry<CheckoutResponse>>
        get() = makeOrderMutable

    private val preCheckoutMutable = MutableLiveData<ProgressableTry<PreCheckoutResponse>>()
    val preCheckoutLiveData: LiveData<ProgressableTry<PreCheckoutResponse>>
        get() = preCheckoutMutable

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Keeps the container key and takes the router of that container's Cicerone, so back, pickup,
     * points and web view navigation stay inside the same tab.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        val tab = localCiceroneHolder.getCicerone(containerHead)
        router = tab.router
    }

    /**
     * Builds the request from the form's zip, name, surname, email and phone. Each flow emission
     * is posted with postValue, and LiveData may merge rapid posts so that observers see only the
     * latest.
     */
    fun loadDeliveryMethods(checkoutForm: CheckoutForm) {
        viewModelScope.launch {
            progressable {
                getDeliveryTypesUseCase.execute(
                    GetDeliveryTypesUseCase.Params(
                        zipCode = checkoutForm.zip,
                        name = checkoutForm.name,
                        surname = checkoutForm.surname,
                        email = checkoutForm.email,
                        phone = checkoutForm.phone
                    )
                )
            }.collect {
                deliveryTypesMutable.postValue(it)
            }
        }
    }

    /**
     * A null delivery type launches nothing and leaves any earlier payment list in
     * paymentsLiveData unchanged.
     */
    fun loadAvailablePayments(deliveryType: DeliveryType?) {
        deliveryType?.let {
            viewModelScope.launch {
                progressable {
                    getAvailablePaymentsUseCase.execute(
                        GetAvailablePaymentsUseCase.Params(
                            deliveryId = it.id
                        )
                    )
                }.collect {
                    paymentsMutable.postValue(it)
                }
            }
        }
    }

    fun preCheckout(checkoutData: CheckoutData?) {
        // If the coroutine body runs before launch returns, as with viewModelScope's immediate
        // main dispatcher on the main thread, preCheckoutJob still holds the previous call's job.
        // That job is cancelled and awaited before the new request starts, so an older result
        // cannot be posted after a newer one.
        preCheckoutJob = viewModelScope.launch {
            preCheckoutJob?.cancelAndJoin()

            // A null checkoutData still sends a request, using PostOrderRequest.EMPTY instead of
            // skipping the call.
            progressable {
                preCheckoutUseCase.execute(
                    PreCheckoutUseCase.PreCheckoutParams(
                        postOrderRequest = checkoutData?.getPostOrderRequest() ?: PostOrderRequest.EMPTY
                    )
                )
            }.collect { progressableTry ->
                preCheckoutMutable.postValue(progressableTry)
            }
        }
    }

    /**
     * A null checkoutData does nothing at all, with no analytics and no request. Otherwise the
     * delivery type title, or an empty string when there is no delivery type, is logged to both
     * analytics services before the order is posted.
     */
    fun checkout(checkoutData: CheckoutData?) {
        checkoutData?.let {
            val title = it.deliveryType?.title ?: ""
            // The Firebase bundle and the AppsFlyer map use the same event name and key, so the
            // two reports match.
            firebaseAnalytics.logEvent(
                "delivery_type",
                bundleOf(
                    "is_type" to title
                )
            )
            appsFlyerInstance.trackEvent(
                "delivery_type", mapOf("is_type" to title)
            )
            viewModelScope.launch {
                progressable {
                    postOrderUseCase.execute(
                        PostOrderUseCase.Params(
                            postOrderRequest = it.getPostOrderRequest()
                        )
                    )
                }.collect { progressableTry ->
                    makeOrderMutable.postValue(progressableTry)
                }
            }
        }
    }

    /**
     * Replacing the screen rather than navigating forward means Back cannot return to checkout. A
     * null orderId is passed to HomeFragment as is.
     */
    fun orderDone() {
        firebaseAnalytics.logEvent("delivery_order_done", bundleOf())
        appsFlyerInstance.trackEvent(
            "delivery_order_done", emptyMap()
        )
        fullScreenRouter.replaceScreen(
            HomeFragment(
                orderId = orderId.value
            ).screenFragment()
        )
    }

    /**
     * Logs the same event and performs the same navigation as orderDone.
     */
    fun paymentSuccess() {
        firebaseAnalytics.logEvent("delivery_order_done", bundleOf())
        appsFlyerInstance.trackEvent("delivery_order_done", emptyMap())
        fullScreenRouter.replaceScreen(
            HomeFragment(
                orderId = orderId.value
            ).screenFragment()
        )

    }

    /**
     * Payment failure is still logged as delivery_order_done. Home gets a TRANSITION redirect of
     * type ORDER for the order, unlike a successful payment.
     */
    fun paymentFailure() {
        firebaseAnalytics.logEvent("delivery_order_done", bundleOf())
        appsFlyerInstance.trackEvent("delivery_order_done", emptyMap())

        // With no orderId the redirect carries an empty string, while HomeFragment itself receives
        // null.
        val redirect = Redirect(
            RedirectType.TRANSITION, RedirectActionType.TRANSITION, transitionType = ExponeaTransitionType.ORDER,
            orderId = orderId.value.orEmpty()
        )
        fullScreenRouter.replaceScreen(
            HomeFragment(
                orderId = orderId.value,
                redirect = redirect
            ).screenFragment()
        )
    }

    /**
     * Has the same effect as paymentFailure: the same analytics event, the same ORDER redirect and
     * the same screen replacement.
     */
    fun paymentCancel() {
        firebaseAnalytics.logEvent("delivery_order_done", bundleOf())
        appsFlyerInstance.trackEvent("delivery_order_done", emptyMap())
        val redirect = Redirect(
            RedirectType.TRANSITION, RedirectActionType.TRANSITION, transitionType = ExponeaTransitionType.ORDER,
            orderId = orderId.value.orEmpty()
        )
        fullScreenRouter.replaceScreen(
            HomeFragment(
                orderId = orderId.value,
                redirect = redirect
            ).screenFragment()
        )
    }

    /**
     * Exits only within the tab router, not the full-screen one.
     */
    fun navigateToBack() {
        router.exit()
    }

    /**
     * Passes containerHead so the pickup screen can navigate in the same tab. isGranted is
     * forwarded unchanged.
     */
    fun navigateToPickup(isGranted: Boolean) {
        router.navigateTo(PickupFragment(containerHead, isGranted).screenFragment())
    }

    /**
     * Has the same tab-scoped pattern as navigateToPickup, but opens the points screen.
     */
    fun navigateToPoints(isGranted: Boolean) {
        router.navigateTo(PointsFragment(containerHead, isGranted).screenFragment())
    }

    fun navigateToWebView(@StringRes titleResId: Int, url: String) {
        // The title is wrapped as a resource-backed DelegatedString, so the string is resolved by
        // the screen rather than here.
        val title = DelegatedString.res(titleResId)
        router.navigateTo(WebViewFragment(title, url, containerHead).screenFragment())
    }

    /**
     * Takes the same dependencies as the view model and hands them to it in constructor order. The
     * SavedStateHandle passed to create is not used.
     */
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getDeliveryTypesUseCase: GetDeliveryTypesUseCase,
        private val getAvailablePaymentsUseCase: GetAvailablePaymentsUseCase,

        private val appsFlyerInstance: AppsFlyerInstance,
        private val preCheckoutUseCase: PreCheckoutUseCase,
        private val postOrderUseCase: PostOrderUseCase
    ) : ViewModelFactory<CheckoutFinishViewModel> {
        override fun create(handle: SavedStateHandle): CheckoutFinishViewModel =
            CheckoutFinishViewModel(
                fullScreenRouter, localCiceroneHolder, getDeliveryTypesUseCase, getAvailablePaymentsUseCase,
                appsFlyerInstance,
                preCheckoutUseCase,
                postOrderUseCase
            )
    }
}
