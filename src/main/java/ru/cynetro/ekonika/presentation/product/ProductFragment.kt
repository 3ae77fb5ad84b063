/*
 * Shows the details screen for one product. It reads the product id, code, container head and
 * search query from its arguments, and on each resume asks ProductViewModel for the product, the
 * cart and the profile email. When the view model's LiveData emit, it redraws the gallery, prices,
 * variants, description, properties, promotion and the two accessory lists. A separate
 * quantity-state stream decides whether the main button adds to the cart, opens the cart, opens
 * the offer dialog or does nothing. One offer dialog is reused in two modes, email subscription
 * and size selection before purchase; the convert methods switch between them, and the add-to-cart
 * and subscription status streams drive its button and progress bar.
 */
package ru.cynetro.ekonika.presentation.product

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.destructuring
import ru.cynetro.ekonika.extensions.setOnKeyboardDoneClickListener
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.extensions.setupCartMenuItem
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.home.MainSharedViewModel
import ru.cynetro.ekonika.presentation.utils.views.LoadingView
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class ProductFragment : BaseFragment() {

    companion object {

        private const val ARGUMENT_PRODUCT_ID = "ARGUMENT_PRODUCT_ID"
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_QUERY_SEARCH = "ARGUMENT_QUERY_SEARCH"
        private const val ARGUMENT_PRODUCT_CODE = "ARGUMENT_PRODUCT_CODE"

        /**
         * Builds the fragment with all four values in its arguments. Null extras are stored as
         * nulls, so containerHead must be passed or onCreate fails when it first reads the lazy
         * containerHead.
         */
        operator fun invoke(
            productId: String,
            containerHead: String? = null,
            query: String? = null,
            productCode: String? = null
        ) = ProductFragment().apply {
            arguments = bundleOf(
                ARGUMENT_PRODUCT_ID to productId,
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_QUERY_SEARCH to query,
                ARGUMENT_PRODUCT_CODE to productCode
            )
        }
    }

    override val layout = R.layout.fragment_product

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var cache: Cache

    @Inject
    lateinit var productViewModelFactory: ProductViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    private val firebaseAnalytics = Firebase.analytics

    /**
     * Shared with the activity. Its imagePosition value is read in renderProduct as a gallery page
     * to restore, then replaced so it is used once.
     */
    private val mainSharedViewModel by ekonikaActivityViewModels<MainSharedViewModel>()

    /**
     * Created through the saved-state factory on first access. onCreate is the first place that
     * touches it, through setupRouter.
     */
    internal val vm: ProductViewModel by viewModels {
        GenericSavedStateViewModelFactory(productViewModelFactory, this, null)
    }

    // Collapses the description to 6 lines and updates the expand/collapse control
    internal var isDescriptionExpanded = true
        set(value) {
            field = value
            view?.findViewById<TextView>(R.id.textViewDescriptionControl)?.setText(
                if (value) R.string.product_description_collapse else R.string.product_description_expand
            )
            // Int.MAX_VALUE removes the line limit when expanded. The backing field starts as true
            // without running this setter, so the views change only on later assignments, such as
            // the one in renderProduct's pre-draw block.
            view?.findViewById<TextView>(R.id.textViewDescription)?.maxLines = if (value) Int.MAX_VALUE else 6
        }

    /**
     * Holds the last favorites state drawn by renderFavoritesStatus. The favorites click reads it
     * to choose between add and remove.
     */
    private var isFavorite = false

    /**
     * Set from the argument in onCreate and replaced by the loaded product's id when renderProduct
     * rebuilds the gallery. updateFormData compares the last loaded id against it to decide
     * whether to reload.
     */
    private var productId = ""

    /**
     * A missing argument becomes an empty string, which is passed to loadProduct unchanged.
     */
    private val productCode: String by lazy {
        arguments?.getString(ARGUMENT_PRODUCT_CODE) ?: ""
    }

    /**
     * Null until something assigns it. Every use goes through ?., so position updates made before
     * then are dropped.
     */
    internal var galleryIndicatorController: IndicatorController? = null

    internal var accessoriesIndicatorController: IndicatorController? = null

    /**
     * Checked in onViewCreated. When true, the subscribe dialog opens as soon as the view exists
     * and the flag is cleared, so each request opens it only once.
     */
    internal var shouldShowSubscribeDialogOnViewCreated = false

    /**
     * Required. A missing or null argument throws on first read, which happens in onCreate.
     */
    private val containerHead: String by lazy {
        arguments?.getString(
            ARGUMENT_CONTAINER_HEAD
        ) ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    private val query: String? by lazy {
        arguments?.getString(ARGUMENT_QUERY_SEARCH)
    }

    private val galleryAdapter by lazy {
        ProductGalleryAdapter().apply { onImageClickListener = GalleryImageClickCallback(this@ProductFragment) }
    }

    private val variantsAdapter by lazy {
        ProductVariantsAdapter().apply {
            onProductVariantClickListener = ProductVariantClickListener(this@ProductFragment)
        }
    }

    private val propertiesAdapter by lazy { ProductPropertiesAdapter() }

    /**
     * Shared by the dialog's list and the status observers below. Its selection is cleared after a
     * successful add to cart or subscription, and its selection-change callback is replaced by
     * whichever dialog mode was set last.
     */
    internal val subscribeOffersAdapter by lazy { ProductOffersAdapter() }

    private val accessoriesAdapter by lazy {
        ProductAccessoriesAdapter().apply {
            onProductClickListener = AccessoriesOpenCallback(this@ProductFragment)
            onAddToFavoriteClickListener = AccessoriesFavoriteToggleCallback(this@ProductFragment)
            onRemoveFromFavoritesClickListener = AccessoriesFavoriteRemoveCallback(this@ProductFragment)
        }
    }

    /**
     * A second instance of the accessories adapter class, used for the buy-with-this list, with
     * its own open and favorite callbacks.
     */
    private val buyWithThisProducttionAdapter by lazy {
        ProductAccessoriesAdapter().apply {
            onProductClickListener = BuyWithThisOpenCallback(this@ProductFragment)
            onAddToFavoriteClickListener = BuyWithThisFavoriteToggleCallback(this@ProductFragment)
            onRemoveFromFavoritesClickListener = BuyWithThisFavoriteRemoveCallback(this@ProductFragment)
        }
    }

    /**
     * Built on first access and reused for both the subscription and size-selection modes. Its
     * offers list is subscribeOffersAdapter, so a selection made there is what requestSubscription
     * and requestPurchase read.
     */
    private val subscribeDialog by lazy {
        createDialog(R.layout.dialog_product_subscribe) { _, dialogView ->
            dialogView.findViewById<RecyclerView>(R.id.recyclerViewOffers)?.adapter = subscribeOffersAdapter
        }
    }

    private val subscribeSuccessDialog by lazy {
        createDialog(R.layout.dialog_product_subscribe_success) { _, _ -> }
    }

    /**
     * Does nothing until onCreate installs the reload action that the notice view's retry button
     * calls.
     */
    private var onFailureRetryListener: (() -> Unit) = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes an empty string. updateFormData then reloads on every resume,
        // because both ids being blank forces a load.
        productId = arguments?.getString(ARGUMENT_PRODUCT_ID) ?: ""
        vm.setupRouter(containerHead)
        // The lambda reads productId when it is invoked, so a retry uses the id current at that
        // moment rather than the original argument.
        onFailureRetryListener = { vm.loadProduct(productId, productCode) }
    }

    /**
     * Runs on every resume. It refreshes the profile email and the cart, and reloads the product
     * only when the last completed load is not a success for the current id.
     */
    private fun updateFormData() {
        vm.obtainProfileEmail()
        val productData = vm.productLiveData.value
        var loadedId = ""
        if (productData != null && productData is ProgressableTry.Completed) {
            if (productData.result is Try.Success) loadedId = productData.result.value.id
        }
        // With last result Success id "A" and productId "A", nothing is loaded. With productId
        // "B", or a result still InProgress (loadedId stays ""), the product reloads. Both ids
        // blank also reloads.
        if (loadedId != productId || loadedId.isBlank() && productId.isBlank()) {
            vm.loadProduct(productId, productCode)
        }
        vm.loadCart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the dialog that was requested before the view existed, then clears the flag so a
        // recreated view does not show it again.
        if (shouldShowSubscribeDialogOnViewCreated) {
            subscribeDialog?.show()
            shouldShowSubscribeDialogOnViewCreated = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged on start. onStop logs the counterpart event with the same prefix.
        val eventName = "${getString(R.string.product_name)}_appear"
        val params = bundleOf()
        firebaseAnalytics.logEvent(eventName, params)
        appsFlyerInstance.trackEvent(eventName, mapOf<String, Any?>())
    }

    override fun onResume() {
        super.onResume()
        updateFormData()
    }

    override fun onStop() {
        super.onStop()
        // Counterpart of the onStart event. Both trackers receive empty parameters.
        val eventName = "${getString(R.string.product_name)}_dissppear"
        val params = bundleOf()
        firebaseAnalytics.logEvent(eventName, params)
        appsFlyerInstance.trackEvent(eventName, mapOf<String, Any?>())
    }

    /**
     * Restores the parent's bottom bar before the view is torn down, because scrolling this screen
     * back to the top hides it.
     */
    override fun onDestroyView() {
        showBottomNavigationBar()
        super.onDestroyView()
    }

    /**
     * Wires listeners and adapters once per view. Content arrives later through the observers in
     * onObserveLiveData.
     */
    override fun onSetupLayout() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener { vm.navigateToBack() }

        view?.findViewById<NoticeView>(R.id.noticeView)
            ?.setOnFailureRetryListener { onFailureRetryListener() }

        view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.apply {
            adapter = galleryAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Adapter positions are mapped through getTruePosition before they reach the
                // indicator. A settled page re-enables the swiping that onPageScrolled may have
                // turned off.
                override fun onPageSelected(position: Int) {
                    val truePosition = galleryAdapter.getTruePosition(
                        position
                    )
                    galleryIndicatorController?.setPosition(truePosition)
                    view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.isUserInputEnabled = true
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    val truePosition = galleryAdapter.getTruePosition(
                        position
                    )
                    val firstTruePosition = galleryAdapter.getTruePosition(
                        view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.currentItem
                            ?: 0
                    )
                    // Swiping is blocked when the current item maps to the first image and the
                    // scrolled position maps to another one. Example: currentItem maps to 0 and
                    // position maps to 3, so input is disabled and the pager jumps back to item 0
                    // without animation.
                    val shouldEnableFlingHorizontally =
                        !(firstTruePosition == 0 && truePosition != firstTruePosition)
                    view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.isUserInputEnabled = shouldEnableFlingHorizontally
                    if (!shouldEnableFlingHorizontally) {
                        view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.setCurrentItem(0, false)
                    }
                }
            })
        }

        // The arrow views move the pager one adapter position back or forward with the default
        // smooth scroll.
        view?.findViewById<View>(R.id.viewSlideLeft)?.setOnClickListener {
            val viewPagerGallery = view?.findViewById<ViewPager2>(R.id.viewPagerGallery)
            viewPagerGallery?.setCurrentItem(viewPagerGallery.currentItem - 1)
        }

        view?.findViewById<View>(R.id.viewSlideRight)?.setOnClickListener {
            val viewPagerGallery = view?.findViewById<ViewPager2>(R.id.viewPagerGallery)
            viewPagerGallery?.setCurrentItem(viewPagerGallery.currentItem + 1)
        }

        view?.findViewById<RecyclerView>(R.id.recyclerViewVariants)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = variantsAdapter
        }

        view?.findViewById<RecyclerView>(R.id.recyclerViewProperties)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = propertiesAdapter
        }

        view?.findViewById<RecyclerView>(R.id.recyclerViewAccessories)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = accessoriesAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Uses the first fully visible card. NO_POSITION, returned when no card is
                    // completely on screen, leaves the indicator unchanged.
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
                    if (position != RecyclerView.NO_POSITION) {
                        accessoriesIndicatorController?.setPosition(position)
                    }
                }
            })
        }

        view?.findViewById<RecyclerView>(R.id.recyclerViewBuyWithThisProduct)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = buyWithThisProducttionAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // While the user drags this horizontal list, the parent is told not to
                    // intercept touches, so the vertical scroll view does not take over. Idle or
                    // settling states release it.
                    recyclerView.parent?.requestDisallowInterceptTouchEvent(
                        newState == RecyclerView.SCROLL_STATE_DRAGGING
                    )
                }
            })
        }
        // At scrollY 0 the bottom bar is hidden; any downward offset shows it again.
        view?.findViewById<NestedScrollView>(R.id.scrollViewContent)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 0) showBottomNavigationBar()
                else hideBottomNavigationBar()
            }
        )
    }

    override fun onObserveLiveData() {
        // InProgress shows the loader; Completed passes the Try to onGetProductCompleted.
        observe(vm.productLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> onGetProductInProgress()
                is ProgressableTry.Completed -> onGetProductCompleted(it.result)
            }
        }
        observe(vm.productQuantityStateLiveData) {
            // Booking is offered when isBookingAvailable is "all", or when it is "authorized" and
            // cache.profile is non-null. renderProduct applies the same rule when it first draws
            // the product.
            view?.findViewById<LinearLayout>(R.id.layoutBook)?.visibility =
                if (it.product.isBookingAvailable == "all" || (cache.profile != null && it.product.isBookingAvailable == "authorized")) View.VISIBLE
                else View.GONE
            // Exactly one of add-to-cart and subscribe is visible, chosen by whether the state is
            // NotAvailable.
            view?.findViewById<Button>(R.id.buttonAddToCart)?.isVisible = it !is QuantityState.NotAvailable
            view?.findViewById<Button>(R.id.buttonSubscribe)?.isVisible = it is QuantityState.NotAvailable
            // NotAvailable lists all offers and puts the dialog in subscription mode without
            // allowing a switch to purchase.
            if (it is QuantityState.NotAvailable) {
                subscribeOffersAdapter.items = it.product.offers
                convertSubscribeDialogToOriginal(mayConvertToPurchase = false)
                view?.findViewById<Button>(R.id.buttonSubscribe)?.setOnClickListener { subscribeDialog?.show() }
            } else if (it is QuantityState.InCart) {
                val offers = it.product.offers
                // Counts cart items whose id matches one of this product's offers. A cart list
                // that has not arrived yet counts as zero.
                val cartItemsOfOffers = vm.cartItemsLiveData.value?.filter { item ->
                    offers.any { offer ->
                        offer.id == item.id
                    }
                }
                // If no offer is in the cart, the first offer is added directly. If every offer is
                // in the cart, the button links to the cart. Otherwise, for example 1 of 3 offers
                // in the cart, the button opens the dialog in purchase mode to pick another size.
                if ((cartItemsOfOffers?.size ?: 0) == 0) {
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_add_to_cart)
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener { _ ->
                        vm.addToCart(it.product.offers.first().id, false, query)
                    }
                } else if (offers.size == cartItemsOfOffers?.size) {
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_in_cart)
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener { vm.navigateToCart() }
                } else {
                    subscribeOffersAdapter.items = it.product.offers
                    convertSubscribeDialogToPurchase()
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_add_to_cart)
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener { subscribeDialog?.show() }
                }
            } else if (it is QuantityState.SingleOffer) {
                // A single offer is added straight to the cart with the search query, without the
                // dialog.
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_add_to_cart)
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener { _ ->
                    vm.addToCart(
                        it.product.offers.first().id,
                        false,
                        query
                    )
                }
            } else if (it is QuantityState.MultipleOffers) {
                // With several offers, the button opens the dialog in purchase mode so a size is
                // chosen first.
                subscribeOffersAdapter.items = it.product.offers
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_add_to_cart)
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener { subscribeDialog?.show() }
                convertSubscribeDialogToPurchase()
            } else if (it is QuantityState.IsPresale) {
                // Presale shows a coming-soon label and removes the click listener, so the button
                // does nothing.
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setText(R.string.product_coming_soon)
                view?.findViewById<Button>(R.id.buttonAddToCart)?.setOnClickListener(null)
            }
        }
        observe(vm.addToCartStatusLiveData) {
            // isFromDialog chooses which controls reflect the request: the dialog's submit button
            // and progress bar, or the screen's add-to-cart button and progress bar.
            val resources = resources
            val disabled =
                ResourcesCompat.getColor(resources, R.color.button_primary_background, null)
            val accent = ResourcesCompat.getColor(resources, R.color.button_primary_text, null)
            val status = it.cartTry
            if (status is ProgressableTry.InProgress) {
                if (it.isFromDialog) {
                    // While the request runs, the dialog cannot be cancelled, its button stops
                    // taking clicks and its text takes the background color.
                    subscribeDialog?.setCancelable(false)
                    subscribeDialog?.findViewById<ProgressBar>(R.id.progressBarSubmit)
                        ?.isVisible = true
                    subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.isClickable = false
                    subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.setTextColor(disabled)
                } else {
                    view?.findViewById<ProgressBar>(R.id.progressBarAddToCart)
                        ?.isVisible = true
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.isClickable = false
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setTextColor(disabled)
                }
            } else if (status is ProgressableTry.Completed) {
                if (it.isFromDialog) {
                    subscribeDialog?.setCancelable(true)
                    subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.isClickable = true
                    subscribeDialog?.findViewById<ProgressBar>(R.id.progressBarSubmit)
                        ?.isVisible = false
                    subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.setTextColor(accent)
                } else {
                    view?.findViewById<ProgressBar>(R.id.progressBarAddToCart)
                        ?.isVisible = false
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.isClickable = true
                    view?.findViewById<Button>(R.id.buttonAddToCart)?.setTextColor(accent)
                }
                // Success clears the offer selection and chosen size, and closes the dialog when
                // the request came from it. Failure shows a snackbar in the dialog's root view or
                // on the fragment view.
                if (status.result is Try.Success) {
                    subscribeOffersAdapter.clearSelection()
                    subscribeOffersAdapter.clearSelectedSize()
                    if (it.isFromDialog) subscribeDialog?.dismiss()
                } else if (status.result is Try.Failure) {
                    showErrorSnackbar(
                        message = status.result.convertToMessage(),
                        rootView = if (it.isFromDialog) subscribeDialog?.findViewById<CoordinatorLayout>(R.id.rootView) else view
                    )
                }
            }
        }
        // The main product's favorite state changes only on success, so after a failure isFavorite
        // keeps its old value and the next click repeats the same action.
        observe(vm.addToFavoritesStatusLiveData) {
            when (it) {
                is Try.Success -> renderFavoritesStatus(true)
                is Try.Failure -> showErrorSnackbar(
                    message = it.convertToMessage()
                )
            }
        }
        observe(vm.removeFromFavoritesStatusLiveData) {
            when (it) {
                is Try.Success -> renderFavoritesStatus(false)
                is Try.Failure -> showErrorSnackbar(message = it.convertToMessage())
            }
        }
        // For the accessory lists, only failures are reported here; success causes no change in
        // this fragment.
        observe(vm.addToFavoritesAccessoriesStatusLiveData) {
            when (it) {
                is Try.Failure -> showErrorSnackbar(message = it.convertToMessage())
                else -> Unit
            }
        }
        observe(vm.removeFromFavoritesAccessoriesStatusLiveData) {
            when (it) {
                is Try.Failure -> showErrorSnackbar(message = it.convertToMessage())
                else -> Unit
            }
        }
        // The email validation message goes onto the dialog's input layout and is resolved with
        // this fragment's resources.
        observe(vm.fieldSubscriptionEmailErrorLiveData) { subscribeDialog?.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)?.error = it.getString(resources) }
        observe(vm.dialogSubscriptionErrorLiveData) {
            showErrorSnackbar(
                message = it,
                rootView = subscribeDialog?.findViewById<CoordinatorLayout>(R.id.rootView)
            )
        }
        observe(vm.subscriptionStatusLiveData) { status ->
            if (status is ProgressableTry.InProgress) {
                subscribeDialog?.findViewById<ProgressBar>(R.id.progressBarSubmit)
                    ?.isVisible = true
                subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.isClickable = false
                subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.text = ""
            } else if (status is ProgressableTry.Completed) {
                subscribeDialog?.findViewById<ProgressBar>(R.id.progressBarSubmit)
                    ?.isVisible = false
                subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.isClickable = true
                subscribeDialog?.findViewById<Button>(R.id.buttonSubmit)?.setText(R.string.product_subscribe_submit)
                val result = status.result
                if (result is Try.Failure) {
                    // The snackbar goes into the dialog only while it is showing; otherwise it
                    // appears on the fragment view.
                    showErrorSnackbar(
                        message = result.convertToMessage(),
                        rootView = if (subscribeDialog?.isShowing == true) subscribeDialog?.findViewById<CoordinatorLayout>(
                            R.id.rootView
                        ) else view
                    )
                } else if (result is Try.Success) {
                    // Success clears the selection and replaces the subscription dialog with the
                    // success dialog.
                    subscribeOffersAdapter.clearSelection()
                    subscribeDialog?.dismiss()
                    subscribeSuccessDialog?.show()
                }
            }
        }

        // Draws the toolbar cart item with the number of cart entries; tapping it opens the cart.
        observe(vm.cartItemsLiveData) {
            view?.findViewById<Toolbar>(R.id.toolbar)?.setupCartMenuItem(
                it.size
            ) { vm.navigateToCart() }
        }
        // A second observer of the same list gives the cart entries to the offers adapter.
        observe(vm.cartItemsLiveData) { subscribeOffersAdapter.cartItems = it }
        // Recommendations fill the accessories list. The title and the list are hidden together
        // when it is empty.
        observe(vm.productRecommendation) {
            view?.findViewById<AppCompatTextView>(R.id.textViewAccessoriesTitle)?.isVisible = it.isNotEmpty()
            view?.findViewById<RecyclerView>(R.id.recyclerViewAccessories)?.isVisible =
                it.isEmpty().not()
            accessoriesAdapter.items = it
        }
        observe(vm.buyWithThisProduction) {
            view?.findViewById<AppCompatTextView>(R.id.textViewBuyWithThisProductTitle)?.isVisible = it.isNotEmpty()
            view?.findViewById<RecyclerView>(R.id.recyclerViewBuyWithThisProduct)?.isVisible =
                it.isEmpty().not()
            buyWithThisProducttionAdapter.items = it
        }
    }

    /**
     * Only the loading view shows while a product loads.
     */
    private fun onGetProductInProgress() {
        view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = false
        view?.findViewById<NestedScrollView>(R.id.scrollViewContent)?.isVisible = false
        view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = true
    }

    private fun onGetProductCompleted(result: Try<ProductDetails>) {
        view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = false
        // Failure shows the notice view built from the exception, whose retry button calls
        // onFailureRetryListener. Success shows the content and renders it.
        when (result) {
            is Try.Failure -> {
                view?.findViewById<NoticeView>(R.id.noticeView)
                    ?.setFromException(result.exception)
                view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = true
                view?.findViewById<NestedScrollView>(R.id.scrollViewContent)
                    ?.isVisible = false
            }
            is Try.Success -> {
                view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = false
                view?.findViewById<NestedScrollView>(R.id.scrollViewContent)
                    ?.isVisible = true
                renderProduct(result.value)
                // Adds another cart observer on every successful load, so the toolbar cart item is
                // drawn again on the menu that renderProduct just re-inflated.
                observe(vm.cartItemsLiveData) {
                    view?.findViewById<Toolbar>(R.id.toolbar)?.setupCartMenuItem(
                        it.size
                    ) { vm.navigateToCart() }
                }
            }
        }
    }

    /**
     * Fills every section from one ProductDetails. It runs on each successful load, so it first
     * clears and re-inflates the toolbar menu to avoid duplicate items.
     */
    private fun renderProduct(product: ProductDetails) {
        view?.findViewById<Toolbar>(R.id.toolbar)?.menu?.clear()
        view?.findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.menu_product)

        // For the same product with images already loaded, the adapter is kept and only the page
        // stored in mainSharedViewModel is restored. A new product replaces productId and the
        // images, and resets the starting scroll.
        if (!galleryAdapter.items.isNullOrEmpty() && product.id == productId) {
            mainSharedViewModel.imagePosition.value?.let { imagePosition ->
                view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.setCurrentItem(imagePosition, false)
            }
        } else {
            productId = product.id
            galleryAdapter.items = product.getImages()
            view?.findViewById<ViewPager2>(R.id.viewPagerGallery)?.let { galleryAdapter.setupInitialScroll(it) }
        }

        // Several images get a drawn indicator. A stored page position is applied through post,
        // after the pre-draw block has had its chance to create the controller.
        if (product.getImages().size > 1) {
            // Built in doOnPreDraw so the container has its size first; the indicator is one
            // segment of the container's width per image.
            view?.findViewById<FrameLayout>(R.id.layoutGalleryIndicatorContainer)?.doOnPreDraw {
                GalleryIndicatorPreDrawRunnable(it, product, this@ProductFragment).run()
            }
            mainSharedViewModel.imagePosition.value?.let { imagePosition ->
                view?.findViewById<FrameLayout>(R.id.layoutGalleryIndicatorContainer)?.post {
                    galleryIndicatorController?.setPosition(galleryAdapter.getTruePosition(imagePosition), false)
                }
            }
        } else {
            // With one or zero images the indicator is hidden. Zero images shows a single
            // Image.EMPTY placeholder page.
            view?.findViewById<FrameLayout>(R.id.layoutGalleryIndicatorContainer)
                ?.isVisible = false
            if (product.getImages().isEmpty()) galleryAdapter.items = listOf(Image.EMPTY)
        }
        // A fresh MutableLiveData has no value, so the stored page is applied at most once. Later
        // renders skip the restore until something sets a new position.
        mainSharedViewModel.imagePosition = MutableLiveData<Int>()
        view?.findViewById<RecyclerView>(R.id.recyclerViewVariants)
            ?.isVisible = product.variants.isNotEmpty()
        variantsAdapter.items = product.variants

        val priceGroup = calculateBiPrice(product.basePrice, product.fixedPrice, product.discountPrice)
        view?.findViewById<TextView>(R.id.textViewProductPrice)?.setPrice(priceGroup.current)
        // The old price shows only when it is greater than zero; otherwise a variant's reload clears it.
        view?.findViewById<TextView>(R.id.textViewOldPrice)?.setPrice(priceGroup.old.takeIf { it > 0.0 })
        // The card discount label and amount show only for a positive cardDiscount; the amount is
        // still written while hidden.
        view?.findViewById<TextView>(R.id.textViewDiscountLabel)?.isVisible = product.cardDiscount > 0.0
        view?.findViewById<TextView>(R.id.textViewDiscount)?.isVisible = product.cardDiscount > 0.0
        view?.findViewById<TextView>(R.id.textViewDiscount)?.setPrice(product.cardDiscount)
        view?.findViewById<TextView>(R.id.textViewProductTitle)?.text = product.title
        view?.findViewById<LinearLayout>(R.id.layoutShare)?.setOnClickListener { share(product) }

        view?.findViewById<LinearLayout>(R.id.layoutBook)?.visibility =
            if (product.isBookingAvailable == "all" || (cache.profile != null && product.isBookingAvailable == "authorized")) View.VISIBLE
            else View.GONE
        view?.findViewById<LinearLayout>(R.id.layoutBook)?.setOnClickListener { vm.navigateToBooking() }

        // Sets isFavorite from the product so the click below chooses add or remove. It changes
        // again only when the view model reports success.
        renderFavoritesStatus(product.isFavorite)
        view?.findViewById<LinearLayout>(R.id.layoutFavorites)?.setOnClickListener {
            if (isFavorite) vm.removeFromFavorites(product.id)
            else vm.addToFavorites(product.id, product.title)
        }

        view?.findViewById<TextView>(R.id.textViewDescriptionTitle)
            ?.isVisible = product.annotation.isNotBlank()
        view?.findViewById<TextView>(R.id.textViewDescription)
            ?.isVisible = product.annotation.isNotBlank()
        view?.findViewById<TextView>(R.id.textViewDescription)?.text = product.annotation
        // The line count is known only after layout, so the decision waits for pre-draw. With 10
        // lines, the control appears and the text collapses to 6; with 4 lines, the control hides
        // and the text stays unlimited.
        view?.findViewById<TextView>(R.id.textViewDescription)?.doOnPreDraw { description ->
            val isExpandable = (description as TextView).lineCount > 6
            view?.findViewById<TextView>(R.id.textViewDescriptionControl)?.apply {
                isVisible = isExpandable
                setOnClickListener { isDescriptionExpanded = !isDescriptionExpanded }
            }
            isDescriptionExpanded = !isExpandable
        }

        view?.findViewById<TextView>(R.id.textViewPropertiesTitle)
            ?.isVisible = product.properties.isNotEmpty()
        view?.findViewById<RecyclerView>(R.id.recyclerViewProperties)
            ?.isVisible = product.properties.isNotEmpty()
        propertiesAdapter.items = product.properties
        // The accessories indicator is built only for two or more accessories, once its container
        // has a size.
        if (product.accessories.size > 1) {
            view?.findViewById<FrameLayout>(R.id.layoutAccessoriesIndicatorContainer)?.doOnPreDraw {
                AccessoriesIndicatorPreDrawRunnable(it, product, this@ProductFragment).run()
            }
        } else view?.findViewById<FrameLayout>(R.id.layoutAccessoriesIndicatorContainer)
            ?.isVisible = false
        val action = product.action
        // The action label shows for any action; the dates row shows only when the action is not
        // the current one.
        view?.findViewById<TextView>(R.id.textViewActionLabel)?.isVisible = action != null
        view?.findViewById<View>(R.id.imageViewActionDates)
            ?.isVisible = action != null && !action.isCurrentAction
        view?.findViewById<TextView>(R.id.textViewActionDates)
            ?.isVisible = action != null && !action.isCurrentAction
        // The dates text is written only when dateFrom, dateTo and discountTo are all present;
        // otherwise the previous text stays.
        action?.let { (label, dateFrom, dateTo, discountTo) ->
            view?.findViewById<TextView>(R.id.textViewActionLabel)?.text = label
            if (dateFrom != null && dateTo != null && discountTo != null) {
                // Only the second and third parts of each destructured date are used, as month and
                // day.
                val (_, monthFrom, dayFrom) = dateFrom.destructuring()
                val (_, monthTo, dayTo) = dateTo.destructuring()
                // Dates in the same month use a template with one month; dates in different months
                // use a template that names both.
                view?.findViewById<TextView>(R.id.textViewActionDates)?.text =
                    if (monthFrom == monthTo) {
                        getString(
                            R.string.product_action_date_and_price_template,
                            dayFrom,
                            dayTo,
                            monthTo,
                            discountTo
                        )
                    } else {
                        getString(
                            R.string.product_action_date_and_price_template_diff_month,
                            dayFrom,
                            monthFrom,
                            dayTo,
                            monthTo,
                            discountTo
                        )
                    }
            }
        }
    }

    private fun share(product: ProductDetails) {
        // Sends plain text made of the title and a catalog link built from slugCode through the
        // system chooser, which has no title.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, "${product.title} https://shop.example/catalog/view/${product.slugCode}")
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * Updates the icon and label, and stores the state that the favorites click reads.
     */
    private fun renderFavoritesStatus(isInFavorites: Boolean) {
        view?.findViewById<ImageView>(R.id.imageViewFavorites)?.setImageResource(if (isInFavorites) R.drawable.ic_menu_in_favorites else R.drawable.ic_menu_add_to_favorites)
        view?.findViewById<TextView>(R.id.textViewFavorites)?.setText(if (isInFavorites) R.string.product_in_favorites else R.string.product_add_to_favorites)
        isFavorite = isInFavorites
    }

    /**
     * Works only when the grandparent fragment is a HomeFragment; otherwise nothing happens.
     * hideBottomNavigationBar below follows the same rule.
     */
    private fun showBottomNavigationBar() {
        (parentFragment?.parentFragment as? HomeFragment)?.showBottomNavigationBar()
    }

    private fun hideBottomNavigationBar() {
        (parentFragment?.parentFragment as? HomeFragment)?.hideBottomNavigationBar()
    }

    override val shouldShowBottomNavigationBar: Boolean
        get() = false

    /**
     * Closes the keyboard, then sends the email text and the selected offers to the view model.
     * Field errors come back through fieldSubscriptionEmailErrorLiveData.
     */
    internal fun requestSubscription() {
        subscribeDialog?.findViewById<AppCompatEditText>(R.id.editTextEmail)?.let {
            keyboardDispatcher.closeKeyboard(
                it
            )
        }
        val email = subscribeDialog?.findViewById<AppCompatEditText>(R.id.editTextEmail)?.text
        vm.requestSubscription(email.toString(), subscribeOffersAdapter.getSelectedItems())
    }

    /**
     * Adds only the first selected offer; with no selection, nothing is sent.
     */
    private fun requestPurchase(fromDialog: Boolean) {
        subscribeOffersAdapter.getSelectedItems().firstOrNull()?.let { vm.addToCart(it.id, fromDialog, query) }
    }

    /**
     * Switches the dialog to size selection: the email field and message are hidden, and submit
     * adds to the cart. Submit is enabled only while an offer is selected, and the new selection
     * listener keeps it that way.
     */
    internal fun convertSubscribeDialogToPurchase() {
        subscribeDialog?.let { dialog ->
            dialog.findViewById<AppCompatEditText>(R.id.editTextEmail)?.let { editTextEmail ->
                keyboardDispatcher.closeKeyboard(
                    editTextEmail
                )
            }
            dialog.findViewById<TextView>(R.id.textViewTitle)?.setText(R.string.product_select_size)
            dialog.findViewById<TextView>(R.id.textViewMessage)?.isVisible = false
            dialog.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)?.isVisible = false
            dialog.findViewById<Button>(R.id.buttonSubmit)?.setText(R.string.product_add_to_cart)
            dialog.findViewById<Button>(R.id.buttonSubmit)?.setOnClickListener {
                requestPurchase(
                    fromDialog = true
                )
            }
            dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled = subscribeOffersAdapter.getSelectedItems().isNotEmpty()
            subscribeOffersAdapter.onSelectedItemsChanged = { _ ->
                dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled = subscribeOffersAdapter.getSelectedItems().isNotEmpty()
            }
        }
    }

    /**
     * Restores subscription mode: the keyboard Done action and the submit button both request a
     * subscription, enabled only while an offer is selected. When mayConvertToPurchase is true,
     * the first selection change switches the dialog to purchase mode; the only call in this class
     * passes false.
     */
    internal fun convertSubscribeDialogToOriginal(mayConvertToPurchase: Boolean) {
        subscribeDialog?.let { dialog ->
            dialog.findViewById<TextView>(R.id.textViewTitle)?.setText(R.string.product_subscribe_title)
            dialog.findViewById<TextView>(R.id.textViewMessage)?.isVisible = true
            dialog.findViewById<TextInputLayout>(R.id.textInputLayoutEmail)?.isVisible = true
            dialog.findViewById<Button>(R.id.buttonSubmit)?.setText(R.string.product_subscribe_submit)
            dialog.findViewById<AppCompatEditText>(R.id.editTextEmail)?.setOnKeyboardDoneClickListener {
                requestSubscription()
            }
            dialog.findViewById<Button>(R.id.buttonSubmit)?.setOnClickListener { requestSubscription() }
            dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled =
                subscribeOffersAdapter.getSelectedItems().isNotEmpty()
            subscribeOffersAdapter.onSelectedItemsChanged = { _ ->
                dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled =
                    subscribeOffersAdapter.getSelectedItems().isNotEmpty()
                if (mayConvertToPurchase) convertSubscribeDialogToPurchase()
            }
        }
    }
}
