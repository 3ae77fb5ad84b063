/*
 * Shows the shopping cart screen. It asks CartViewModel to load the cart on every resume, then
 * switches among loading, error, empty and list states as cartLiveData emits. List clicks go
 * through CartAdapterWatcher into view-model calls, and the results come back through the
 * observers set up in onObserveLiveData, which also drive the promo, clear-cart and size-choice
 * dialogs. Selection mode for bulk delete or favourites is tracked only by whether
 * layoutButtonCart is visible, so the toolbar, the edit label and the cartCheckBox observer all
 * read that view. The fragment must be built through the companion invoke, because onCreate reads
 * the container head argument and throws without it.
 */
package ru.cynetro.ekonika.presentation.cart

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.ekonika.app.R as AppR
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.createTryAwareProgressDialog
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.cart.adapter.CartAdapter
import ru.cynetro.ekonika.presentation.product.ProductOffersAdapter
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.StickyPenultItemDecoration
import ru.cynetro.ekonika.utils.Try
import ru.cynetro.ekonika.utils.TryAwareProgressDialog

/**
 * When the cart holds more than this many items, checkout is refused with maxCheckoutDialog;
 * exactly three items still proceed.
 */
private const val MAX_CHECKOUT_ITEMS = 3

private const val MAX_PROMO_LENGTH = 20

private const val MIN_PROMO_LENGTH = 2

class CartFragment : BaseFragment() {

    override val shouldShowBottomNavigationBar = false

    @Inject lateinit var cartViewModelFactory: CartViewModel.Factory
    @Inject lateinit var cache: Cache
    @Inject lateinit var appsFlyerInstance: AppsFlyerInstance
    override val layout = R.layout.fragment_cart
    /**
     * Built lazily from the injected factory on first access, so it must not be touched before
     * injection has filled cartViewModelFactory.
     */
    internal val vm: CartViewModel by viewModels {
        GenericSavedStateViewModelFactory(
            cartViewModelFactory,
            this,
            null
        )
    }
    /**
     * Obtained when the fragment object is constructed; it is internal because
     * PromoDialogInitializer logs through it too.
     */
    internal val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    /**
     * Backs the size-choice dialog list: onGetCartSuccess gives it the current cart items and the
     * productLiveData observer gives it the offers.
     */
    internal val productOffersAdapter by lazy{
        ProductOffersAdapter()
    }
    /**
     * Read first in onCreate, so a fragment built without the argument throws
     * IllegalArgumentException there instead of later.
     */
    private val containerHead by lazy { arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException(ARGUMENT_CONTAINER_HEAD_EXCEPTION) }
    private val cartAdapter by lazy {
        CartAdapter().apply {
            // The watcher turns list clicks into view-model calls; see CartAdapterWatcher.
            watcher = CartAdapterWatcher()
        }
    }
    /**
     * Built once, on first use. Dismissing it always resets the spinner through
     * hidePromoDialogLoading. The accept button rejects blank input here, so three spaces show
     * cart_promo_empty; any other text goes to vm.addPromo, whose outcome arrives through
     * addPromoStatusLiveData.
     */
    private val promoDialog by lazy {
        this@CartFragment.createDialog(R.layout.dialog_add_promo) { dialog, dialogView ->
            dialog.setOnDismissListener { hidePromoDialogLoading() }
            dialogView.findViewById<ImageButton>(AppR.id.buttonPromoAccept).setOnClickListener {
                val promo = dialogView.findViewById<EditText>(AppR.id.editTextPromo).text.toString()
                if (promo.isBlank()) {
                    showPromoDialogFailure(getString(R.string.cart_promo_empty))
                } else {
                    vm.addPromo(promo)
                }
            }
        }
    }

    private val maxCheckoutDialog by lazy {
        this@CartFragment.createDialog(R.layout.dialog_max_checkout_items) { dialog, dialogView ->
            dialogView.findViewById<View>(R.id.buttonOk).setOnClickListener { dialog.dismiss() }
        }
    }

    private val notAvailableDialog by lazy {
        this@CartFragment.createDialog(R.layout.dialog_not_available_checkout) { dialog, dialogView ->
            dialogView.findViewById<View>(R.id.buttonOk).setOnClickListener { dialog.dismiss() }
        }
    }

    /**
     * Shown when clearCartDialogLiveData emits. Confirming dismisses it before
     * vm.clearCart(false), whose progress and result come back through clearCartStatusLiveData.
     */
    private val cartClearConfirmationDialog by lazy {
        this@CartFragment.createDialog(R.layout.dialog_clear_cart) { dialog, dialogView ->
            dialogView.findViewById<View>(R.id.buttonClearCartConfirm).setOnClickListener {
                dialog.dismiss()
                vm.clearCart(false)
            }
        }
    }
    /**
     * Follows every clearCartStatusLiveData emission through handleTry.
     */
    private val tryAwareProgressDialog by lazy {
        this@CartFragment.createTryAwareProgressDialog()
    }
    /**
     * One-shot request to reopen the size dialog when the view is recreated; onViewCreated shows
     * the dialog and resets the flag, so it fires only once.
     */
    internal var isShowChoiceSizeDialog = false
    /**
     * Opened by the productLiveData observer after a size tap. Its add button calls
     * requestPurchase, and the next completed cart load dismisses it.
     */
    private val choiceSizeDialog: BottomSheetDialog? by lazy {
        this@CartFragment.createDialog(R.layout.dialog_choice_size) { _, dialogView ->
            dialogView.findViewById<RecyclerView>(R.id.recyclerViewOffers).apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = productOffersAdapter
            }
            dialogView.findViewById<View>(R.id.buttonAddToCart).setOnClickListener {
                requestPurchase()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the container head to the view model before any view work; a missing argument
        // fails here.
        vm.setupRouter(containerHead)
    }

    override fun onStart() {
        super.onStart()

        // The event name starts with the localized cart menu title, so it follows the current
        // locale's string; it goes to Firebase and AppsFlyer with no parameters.
        firebaseAnalytics.logEvent(getString(R.string.main_menu_cart) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.main_menu_cart) + "_appear", emptyMap())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again after coming back from the
        // product, checkout or sign-in screens.
        vm.loadCart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isShowChoiceSizeDialog){
            choiceSizeDialog?.show()
            isShowChoiceSizeDialog = false
        }
    }

    override fun onStop() {
        super.onStop()

        // Mirrors the appear event from onStart, with a different suffix and the same empty
        // parameters.
        firebaseAnalytics.logEvent(getString(R.string.main_menu_cart) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.main_menu_cart) + "_dissppear", emptyMap())
    }

    override fun onSetupLayout() {
        // Loads the font from assets each time layout setup runs and applies it, with the same
        // colour, to both the collapsed and the expanded title.
        Typeface.createFromAsset(
            requireContext().assets,
            "fonts/Goodpro_regular.otf"
        ).let { font ->
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutCartFragment)
                .apply {
                    setCollapsedTitleTypeface(font)
                    setExpandedTitleTypeface(font)
                    setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
                    setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
                }
        }
        requireView().findViewById<Toolbar>(R.id.toolbarCartFragment).setNavigationOnClickListener {
            // The visibility of layoutButtonCart is the selection-mode flag. When the bar is
            // hidden, the arrow navigates back; otherwise it unchecks every item and leaves
            // selection mode.
            if (requireView().findViewById<View>(R.id.layoutButtonCart).visibility == View.GONE){
                vm.navigateToBack()
            }else{
                vm.setCheck(false)
                hideCheckMenu()
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewClearCart).setOnClickListener {
            // Runs 300 ms later on the main looper. It does nothing if the view no longer exists
            // when the callback fires. The first tap enters selection mode; a tap while the
            // selection bar shows checks every item.
            Handler(Looper.getMainLooper()).postDelayed({
                if (view == null) return@postDelayed
                if (requireView().findViewById<View>(R.id.layoutButtonCart).visibility == View.GONE){
                    showCheckMenu()
                }else{
                    vm.setCheck(true)
                }
            }, 300)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cartAdapter
            // getDimension returns pixels, so the decoration receives the special app-bar height
            // already converted from its resource units.
            addItemDecoration(StickyPenultItemDecoration(resources.getDimension(R.dimen.app_bar_special_height)))
        }
        // Acts only when cartCheckBox holds a cart. It calls vm.removeItems(true) first and then
        // leaves selection mode through hideCheckMenu.
        requireView().findViewById<AppCompatButton>(R.id.buttonDeleteItems).setOnClickListener {
            val cart = vm.cartCheckBox.value
            if (cart != null && cart.items != null){
                requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                vm.removeItems(true)
                hideCheckMenu()
            }
        }
        // Same guard and exit from selection mode as the delete button, but it calls
        // vm.addFavourites instead of removing items.
        requireView().findViewById<AppCompatButton>(R.id.buttonFavoriteAdd).setOnClickListener {
            val cart = vm.cartCheckBox.value
            if (cart != null && cart.items != null){
                requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                vm.addFavourites()
                hideCheckMenu()
            }
        }
    }

    /**
     * Leaves selection mode: restores the back arrow, hides the checkboxes, the action bar and the
     * loading overlay, and sets the label back to cart_edit, so later navigation taps go back
     * again.
     */
    private fun hideCheckMenu(){
        requireView().findViewById<Toolbar>(R.id.toolbarCartFragment).setNavigationIcon(R.drawable.ic_arrow_back_normal)
        cartAdapter.setGoneCheckBox(true)
        requireView().findViewById<View>(R.id.layoutButtonCart).visibility = View.GONE
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.textViewClearCart).text = getString(R.string.cart_edit)
    }

    /**
     * Enters selection mode with nothing checked. Making layoutButtonCart visible is what the
     * navigation, label and cartCheckBox handlers test.
     */
    internal fun showCheckMenu(){
        requireView().findViewById<Toolbar>(R.id.toolbarCartFragment).setNavigationIcon(R.drawable.ic_clean_color)
        cartAdapter.setGoneCheckBox(false)
        vm.setCheck(false)
        requireView().findViewById<AppCompatTextView>(R.id.textViewClearCart).text = getString(R.string.cart_choice_all)
        requireView().findViewById<View>(R.id.layoutButtonCart).visibility = View.VISIBLE
    }

    override fun onObserveLiveData() {
        // InProgress shows the loading state. A completed load first closes any open size dialog,
        // then shows the error notice on failure, the empty state when the cart has zero items, or
        // the list otherwise.
        observe(vm.cartLiveData) { result ->
            when (result) {
                is ProgressableTry.InProgress -> onGetCartInProgress()
                is ProgressableTry.Completed -> {
                    if (choiceSizeDialog?.isShowing == true) {
                        choiceSizeDialog?.dismiss()
                    }
                    when (val cart = result.result) {
                        is Try.Failure -> onGetCartFailure(cart)
                        is Try.Success -> {
                            if (cart.value.items.isEmpty()) {
                                onGetCartEmptyLoaded()
                            } else {
                                onGetCartSuccess(cart.value)
                            }
                        }
                    }
                }
            }
        }
        observe(vm.clearCartDialogLiveData) { cartClearConfirmationDialog?.show() }
        // Any view-model error also hides the loading overlay that list actions such as remove or
        // favourite turn on.
        observe(vm.errorLiveData) {
            requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
            showErrorSnackbar(it)
        }
        // The progress dialog tracks every emission. A completed success switches straight to the
        // empty state without reloading the cart, and a failure shows a snackbar.
        observe(vm.clearCartStatusLiveData) { progressableTry ->
            tryAwareProgressDialog.handleTry(progressableTry)
            when (progressableTry) {
                is ProgressableTry.Completed -> {
                    when (val result = progressableTry.result) {
                        is Try.Success -> {
                            onGetCartEmptyLoaded()
                        }
                        is Try.Failure -> showErrorSnackbar(convertToMessage(result))
                    }
                }
                else -> Unit
            }
        }
        // Promo results are shown inside the dialog. A failure logs is_promo false and puts the
        // message in the title. A success redraws the cart, or the empty state, and then dismisses
        // the dialog, whose dismiss listener resets the spinner.
        observe(vm.addPromoStatusLiveData) { progressableTry ->
            when (progressableTry) {
                is ProgressableTry.InProgress -> showPromoDialogLoading()
                is ProgressableTry.Completed -> {
                    when (val result = progressableTry.result) {
                        is Try.Failure -> {
                            firebaseAnalytics.logEvent("cart_promo", bundleOf("is_promo" to false))
                            appsFlyerInstance.trackEvent("cart_promo", mapOf("is_promo" to false))
                            showPromoDialogFailure(result)
                        }
                        is Try.Success -> {
                            if (result.value.items.isEmpty()) {
                                onGetCartEmptyLoaded()
                            } else {
                                onGetCartSuccess(result.value)
                            }
                            promoDialog?.dismiss()
                        }
                    }
                }
            }
        }
        // Redraws from the checkbox state only while selection mode is on, so checkbox updates
        // outside that mode are ignored.
        observe(vm.cartCheckBox) {
            if (it != null && requireView().findViewById<View>(R.id.layoutButtonCart).visibility != View.GONE) {
                onGetCartSuccess(it)
            }
        }
        // Answer to clickSize: fills the offers list and clears any earlier selection so
        // requestPurchase cannot reuse it, then removes the overlay and opens the size dialog.
        observe(vm.productLiveData){
            productOffersAdapter.items = it.offers
            productOffersAdapter.clearSelectionAll()
            requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
            choiceSizeDialog?.show()
        }
    }

    /**
     * Hides the list, the notice and the edit label, so only the overlay shows during the load.
     */
    private fun onGetCartInProgress() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<View>(R.id.textViewClearCart).visibility = View.GONE
    }

    /**
     * Retry from the notice calls vm.loadCart again, which brings back the in-progress state.
     */
    private fun onGetCartFailure(failure: Try.Failure<Cart>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.textViewClearCart).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
        requireView().findViewById<NoticeView>(R.id.noticeView).apply {
            setFromException(failure.exception)
            setOnFailureRetryListener { vm.loadCart() }
        }
    }

    /**
     * Collapses the app bar with animation and reuses the notice as the empty-cart message. Its
     * action returns to the root and, if a home fragment is found, selects the catalog tab.
     */
    private fun onGetCartEmptyLoaded() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<View>(R.id.textViewClearCart).visibility = View.GONE
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)?.setExpanded(false, true)
        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
        requireView().findViewById<NoticeView>(R.id.noticeView).apply {
            animationRes = R.raw.cart_empty
            title = getString(R.string.cart_empty_title)
            message = getString(R.string.cart_empty_message)
            actionText = getString(R.string.cart_empty_action)
            setOnFailureRetryListener {
                vm.backToRoot()
                findHomeFragment()?.selectCatalog()
            }
        }
    }

    /**
     * Also passes the cart items to the offers adapter used by the size dialog. The loyalty card
     * is null when no profile is cached, and the cached discounts are passed as they are.
     */
    private fun onGetCartSuccess(cart: Cart) {
        productOffersAdapter.cartItems = cart.items
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE
        if (requireView().findViewById<View>(R.id.textViewClearCart).visibility != View.VISIBLE) {
            requireView().findViewById<View>(R.id.textViewClearCart).visibility = View.VISIBLE
        }
        val profile = cache.profile
        cartAdapter.submitCart(cart, profile?.loyaltyCard, cache.discounts)
    }

    /**
     * INVISIBLE rather than GONE keeps the accept button's space in the layout. The title is reset
     * from any earlier error text and colour.
     */
    private fun showPromoDialogLoading() {
        promoDialog?.findViewById<ImageButton>(AppR.id.buttonPromoAccept)?.visibility = View.INVISIBLE
        promoDialog?.findViewById<ProgressBar>(R.id.progressBarPromo)?.visibility = View.VISIBLE
        promoDialog?.findViewById<TextView>(AppR.id.textViewPromoTitle)?.apply {
            setText(R.string.cart_promo_title)
            setTextColor(ResourcesCompat.getColor(resources, R.color.marine_blue, null))
        }
    }

    /**
     * Internal so that the dialog's dismiss listeners can put the dialog back into its idle state.
     */
    internal fun hidePromoDialogLoading() {
        promoDialog?.findViewById<ImageButton>(AppR.id.buttonPromoAccept)?.visibility = View.VISIBLE
        promoDialog?.findViewById<ProgressBar>(R.id.progressBarPromo)?.visibility = View.INVISIBLE
        promoDialog?.findViewById<TextView>(AppR.id.textViewPromoTitle)?.apply {
            setText(R.string.cart_promo_title)
            setTextColor(ResourcesCompat.getColor(resources, R.color.marine_blue, null))
        }
    }

    /**
     * Turns the failure into a message with convertToMessage, resolves it against the resources
     * and shows it through the String overload.
     */
    private fun showPromoDialogFailure(failure: Try.Failure<*>) {
        val error = convertToMessage(failure)
        showPromoDialogFailure(error.getString(resources))
    }

    /**
     * Makes the dialog editable again and turns the title into the error text in the error colour;
     * the next showPromoDialogLoading restores the normal title.
     */
    internal fun showPromoDialogFailure(error: String) {
        promoDialog?.findViewById<ImageButton>(AppR.id.buttonPromoAccept)?.visibility = View.VISIBLE
        promoDialog?.findViewById<ProgressBar>(R.id.progressBarPromo)?.visibility = View.GONE
        promoDialog?.findViewById<TextView>(AppR.id.textViewPromoTitle)?.apply {
            text = error
            setTextColor(ResourcesCompat.getColor(resources, R.color.error, null))
        }
    }

    /**
     * Only the first selected offer is added; when nothing is selected, the tap does nothing.
     */
    internal fun requestPurchase() {
        productOffersAdapter.getSelectedItems().firstOrNull()?.let {
            vm.addToCart(it.id)
        }
    }

    /**
     * Every list callback lands here. Actions that call the view model for changes turn on the
     * loading overlay, and the cart or error observers hide it later.
     */
    inner class CartAdapterWatcher : CartAdapter.Watcher {
        override fun onProductClick(productId: String) {
            vm.navigateToProduct(productId)
        }

        override fun onFavoriteClick(product: CartItem) {
            requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
            vm.toggleFavorites(product)
        }

        override fun onRemoveClick(cartItemId: String) {
            requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
            vm.removeFromCart(cartItemId, true)
        }

        override fun onPromoClick(promo: String?) {
            promoDialog?.show()
        }

        override fun onRemovePromoClick() {
            vm.removePromo()
        }

        /**
         * The checks run in order: size limit, then availability, then sign-in. For example, four
         * items that include an unavailable one show only the size dialog, and a valid cart with
         * no cached profile goes to sign-in instead of checkout.
         */
        override fun onCheckoutClick(cart: Cart) {
            val items = cart.items
            // Checkout accepts at most three items
            if (items.size > MAX_CHECKOUT_ITEMS) {
                maxCheckoutDialog?.show()
            } else if (items.any { !it.isAvailable }) {
                notAvailableDialog?.show()
            } else if (cache.profile == null) {
                vm.navigateToSignIn()
            } else {
                vm.navigateToCheckout()
            }
        }

        override fun onNavigateToProfileClick() {
            // Without a cached profile, the user is sent to sign-in instead of the profile screen.
            if (cache.profile == null) {
                vm.navigateToSignIn()
            } else {
                vm.navigateToProfile()
            }
        }

        /**
         * Position callbacks from the list are routed back into cartAdapter through the watcher.
         */
        override fun triggerItem(position: Int) {
            cartAdapter.triggerItem(position)
        }

        override fun checkedItem(position: Int) {
            cartAdapter.checkedItem(position)
        }

        override fun clickSize(id: String, offerId : String) {
            requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
            vm.loadProduct(id, offerId)
        }
    }

    companion object {
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_CONTAINER_HEAD_EXCEPTION = "ARGUMENT_CONTAINER_HEAD required"

        /**
         * This is how ARGUMENT_CONTAINER_HEAD gets set, and containerHead requires it:
         * CartFragment(head) returns a fragment whose arguments hold that string.
         */
        operator fun invoke(containerHead: String): Fragment = CartFragment().apply {
            arguments = bundleOf(ARGUMENT_CONTAINER_HEAD to containerHead)
        }
    }
}
