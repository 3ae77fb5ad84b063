/*
 * Backs the cart screen: it holds the latest cart snapshot and per-operation progress and result
 * streams in LiveData, and runs cart, promo, favourites and product use cases in viewModelScope.
 * Results come back either as progressable flows handed to collector objects, or as single Try
 * results that post an error message or update state. Navigation inside the tab goes through a
 * router that setupRouter picks from LocalCiceroneHolder, so setupRouter must run before any
 * method that uses router or containerHead. Checkout and deletions also report analytics to
 * Firebase, AppsFlyer and Exponea.
 */
package ru.cynetro.ekonika.presentation.cart

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase
import ru.cynetro.ekonika.domain.interactor.cart.ApplyPromoUseCase
import ru.cynetro.ekonika.domain.interactor.cart.ClearCartUseCase
import ru.cynetro.ekonika.domain.interactor.cart.DeleteItemFromCartUseCase
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase
import ru.cynetro.ekonika.domain.interactor.orders.PreCheckoutUseCase
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase
import ru.cynetro.ekonika.exponea.EventName
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.exponea.ValueTags
import ru.cynetro.ekonika.extensions.message
import ru.cynetro.ekonika.extensions.orDefault
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.checkout.CartPayload
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.profile.ProfileFragment
import ru.cynetro.ekonika.presentation.signin.SignInFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_SIZES_TABLE
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

/**
 * Constructed only through Factory, which supplies the SavedStateHandle per instance; members
 * marked internal can be read by other code in the same module.
 */
class CartViewModel @Inject constructor(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    internal val getCartUseCase: GetCartUseCase,
    internal val clearCartUseCase: ClearCartUseCase,
    internal val addToFavoritesUseCase: AddToFavoritesUseCase,
    private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
    private val deleteItemFromCartUseCase: DeleteItemFromCartUseCase,
    internal val applyPromoUseCase: ApplyPromoUseCase,
    internal val preCheckoutUseCase: PreCheckoutUseCase,
    internal val appsFlyerInstance: AppsFlyerInstance,
    internal val preferences: Preferences,
    internal val addToCartUseCase: AddItemToCartUseCase,
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
    internal var cache: Cache,
) : ViewModel() {


    /**
     * Assigned only in setupRouter; any navigation through it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var router: Router
    /**
     * Holds the running favourite toggle so a second toggle started before the first finishes is
     * ignored rather than queued.
     */
    private var toggleFavouritesJob: Job? = null
    /**
     * Passed to every fragment opened from here, so those fragments stay in the same tab container
     * as the cart.
     */
    private lateinit var containerHead: String
    /**
     * The latest cart snapshot; checkout, Exponea events and bulk selection all read items and
     * amounts from here, and the CartItem objects inside it carry the isCheck selection flags.
     */
    val cart = MutableLiveData<Cart?>()

    /**
     * Receives progressable load states and, after a single deletion, a completed result carrying
     * the updated cart.
     */
    private val mutableCartLiveData: MutableLiveData<ProgressableTry<Cart>> =
        MutableLiveData<ProgressableTry<Cart>>()
    /**
     * Star-projected because only the progress and outcome of clearing matter here, not the value.
     */
    private val mutableClearCartStatusLiveData: MutableLiveData<ProgressableTry<*>> =
        MutableLiveData<ProgressableTry<*>>()
    private val mutableAddPromoStatusLiveData: MutableLiveData<ProgressableTry<Cart>> =
        MutableLiveData<ProgressableTry<Cart>>()
    internal val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics
    /**
     * A SingleLiveEvent, so each error message is meant to reach observers once rather than be
     * replayed after re-subscription.
     */
    internal val errorLiveEvent = SingleLiveEvent<DelegatedString>()
    /**
     * Fired only by clearCart(true) to ask the view for confirmation; it carries no data.
     */
    private val clearCartDialogLiveEvent = SingleLiveEvent<Unit>()
    val errorLiveData: LiveData<DelegatedString> get() = errorLiveEvent
    val clearCartDialogLiveData: LiveData<Unit> get() = clearCartDialogLiveEvent

    private val mutableProductLiveData: MutableLiveData<ProductDetails> =
        MutableLiveData<ProductDetails>()
    /**
     * Offer id recorded by loadProduct; addToCart deletes by this id before adding the new offer,
     * and does nothing while it is still unset.
     */
    private val lastOfferId = MutableLiveData<String>()

    val productLiveData: LiveData<ProductDetails> get() = mutableProductLiveData
    val cartLiveData: MutableLiveData<ProgressableTry<Cart>> get() = mutableCartLiveData
    val clearCartStatusLiveData: MutableLiveData<ProgressableTry<*>> get() = mutableClearCartStatusLiveData
    val addPromoStatusLiveData: MutableLiveData<ProgressableTry<Cart>> get() = mutableAddPromoStatusLiveData
    /**
     * The same LiveData as cart, exposed read-only for the selection checkboxes.
     */
    val cartCheckBox: LiveData<Cart?> get() = cart


    /**
     * Must be called before any router-based navigation; it stores the container key and takes the
     * router belonging to that tab's Cicerone.
     */
    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    fun backToRoot() {
        // In Cicerone, backTo(null) returns to the root screen of this tab's chain.
        router.backTo(null)
    }

    /**
     * Uses the full-screen router, not the tab router, so the whole stack is replaced by a home
     * screen opened on the catalog container.
     */
    fun navigateToCatalog() {
        fullScreenRouter.newRootScreen(screenFragment(HomeFragment(ContainerHead.CONTAINER_CATALOG)))
    }

    fun navigateToProduct(productId: String) {
        router.navigateTo(screenFragment(ProductFragment(productId, containerHead)))
    }

    /**
     * Does nothing while cart is null. The Firebase and AppsFlyer payloads carry the same two
     * values: finalAmount truncated by toInt(), and the number of entries in items.
     */
    fun navigateToCheckout() {
        cart.value?.let {
            firebaseAnalytics.logEvent(
                "is_cart",
                bundleOf(
                    "cart_sum" to it.finalAmount.toInt(),
                    "cart_quantity" to it.items.size
                )
            )
            appsFlyerInstance.trackEvent(
                "is_cart",
                mapOf(
                    "cart_sum" to it.finalAmount.toInt(),
                    "cart_quantity" to it.items.size
                )
            )
            // The payload discount adds up three parts, and a null part is replaced by
            // orDefault(); for example discount 500, promoDiscount 200 and cardDiscount 100 give
            // 800.0.
            router.navigateTo(
                screenFragment(
                    CheckoutFragment(
                        containerHead, CartPayload(
                            discount = it.discount?.toDouble().orDefault() +
                                it.promoDiscount?.toDouble().orDefault() + it.cardDiscount?.toDouble().orDefault(),
                            total = it.finalAmount.toDouble(),
                            productsCount = it.items.size,
                            productsPrice = it.originalAmount.toDouble()
                        )
                    )
                )
            )
        }
    }

    fun navigateToSignIn() {
        router.navigateTo(screenFragment(SignInFragment(containerHead)))
    }

    fun navigateToProfile() {
        router.navigateTo(screenFragment(ProfileFragment(containerHead)))
    }

    /**
     * Each call starts its own collection; earlier loads are not cancelled, so several can run at
     * once.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun loadCart() {
        viewModelScope.launch {
            // The collector runs pre-checkout for the loaded cart and posts it to cart as well.
            progressable { LoadCartCall(this@CartViewModel)() }
                .collect(CartLoadCollector(this@CartViewModel))
        }
    }

    /**
     * With true, only the dialog event fires and nothing is cleared; clearing happens only on a
     * call with false.
     */
    fun clearCart(confirmationNeeded: Boolean) {
        if (confirmationNeeded) {
            clearCartDialogLiveEvent.value = Unit
        } else {
            viewModelScope.launch {
                // Every emission of the progressable flow, progress and result alike, is forwarded
                // unchanged to the clear status.
                progressable { clearCartUseCase.execute() }
                    .collect { mutableClearCartStatusLiveData.value = it }
            }
        }
    }

    /**
     * Removes the favourite when the item is already a favourite and adds it otherwise. Success
     * reloads the whole cart so the isFavorite flags are refreshed from the result, and failure
     * only posts the error message.
     */
    fun toggleFavorites(product: CartItem) {
        // Drops the request while a previous toggle is still running.
        if (toggleFavouritesJob?.isActive == true) return
        toggleFavouritesJob = viewModelScope.launch {
            val result = if (product.isFavorite) {
                removeFromFavoritesUseCase.execute(RemoveFromFavoritesUseCase.Params(product.productId))
            } else {
                addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(product.productId))
            }
            when (result) {
                is Try.Failure -> {
                    errorLiveEvent.postValue(result.message)
                }
                is Try.Success -> {
                    loadCart()
                }
            }
        }
    }

    /**
     * cartItemId may be a single id or the comma-separated list built by removeItems. On success
     * the returned cart is posted both to cart and, as a completed result, to mutableCartLiveData.
     */
    fun removeFromCart(cartItemId: String, toExponea: Boolean) {
        viewModelScope.launch {
            deleteItemFromCartUseCase.execute(DeleteItemFromCartUseCase.Params(cartItemId)).also { result ->
                when (result) {
                    is Try.Failure -> {
                        errorLiveEvent.postValue(result.message)
                    }
                    is Try.Success -> {
                        // The lookup matches one id exactly, so for a joined list it finds
                        // nothing; removeItems therefore passes false and sends its own events. It
                        // runs while cart.value still holds the deleted item, because the new cart
                        // is posted only afterwards, and it reports the total of the updated cart.
                        if (toExponea) cart.value?.items?.find { it.id == cartItemId }?.let { item ->
                            sendExponea(
                                item,
                                result.value.finalAmount,
                                EventParameter.CART_ACTION_NAME.toString() to EventParameter.DELETE_PRODUCT
                            )
                        }
                        cart.postValue(result.value)
                        mutableCartLiveData.postValue(ProgressableTry.completed(result))
                    }
                }
            }
        }
    }

    /**
     * The collector receives both progress and the final Try for the promo attempt.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun addPromo(promoCode: String) {
        viewModelScope.launch {
            progressable { applyPromoUseCase.execute(ApplyPromoUseCase.Params(promoCode)) }
                .collect(PromoStatusCollector(this@CartViewModel))
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    fun removePromo() {
        viewModelScope.launch {
            // Reuses the apply use case with an empty code, but collects into a different
            // collector than addPromo.
            progressable { applyPromoUseCase.execute(ApplyPromoUseCase.Params("")) }
                .collect(RemovePromoCollector(this@CartViewModel))
        }
    }

    /**
     * Mutates the CartItem objects in place. Only checking re-posts the cart; unchecking changes
     * the flags without notifying observers.
     */
    fun setCheck(check: Boolean) {
        cart.value?.items?.let { items ->
            items.forEach {
                it.isCheck = check
            }
            if (check) {
                cart.postValue(cart.value)
            }
        }
    }

    /**
     * Collects the ids of checked items into one string, for example ids 11 and 12 give "11, 12".
     * Each Exponea event here uses the cart total from before the deletion.
     */
    fun removeItems(toExponea: Boolean) {
        var ids = ""
        cart.value?.items?.forEach {
            if (it.isCheck) {
                if (toExponea) sendExponea(
                    it,
                    cart.value?.finalAmount ?: 0,
                    EventParameter.CART_ACTION_NAME.toString() to EventParameter.DELETE_PRODUCT
                )
                ids = if (ids.isBlank()) it.id
                else "$ids, ${it.id}"
            }
        }
        if (ids.isNotBlank()) {
            // Passes false because the events for each item were already sent in the loop above.
            removeFromCart(ids, false)
        }
        // Runs at once, before the deletion completes; this is safe for the request because the
        // ids were already captured in the string.
        setCheck(false)
    }

    /**
     * Adds every checked item that is not yet a favourite to favourites with one joined request of
     * product ids, then removes all checked items from the cart. If every checked item is already
     * a favourite, the checked items are removed directly. If nothing is checked, nothing happens.
     */
    fun addFavourites() {
        var ids = ""
        cart.value?.items?.forEach {
            if (it.isCheck && !it.isFavorite) {
                ids = if (ids.isBlank()) it.productId
                else "$ids, ${it.productId}"
            }
        }
        if (ids.isNotBlank()) viewModelScope.launch {
            addToFavoritesUseCase.execute(AddToFavoritesUseCase.Params(ids)).also { result ->
                when (result) {
                    is Try.Failure -> {
                        errorLiveEvent.postValue(result.message)
                    }
                    is Try.Success -> {
                        // Runs only after the favourites request succeeds, so on failure the items
                        // stay in the cart and stay checked.
                        removeItems(false)
                    }
                }
            }
        } else {
            cart.value?.items?.firstOrNull { it.isCheck }?.let {
                removeItems(false)
            }
        }
    }

    /**
     * Opens the static sizes-table page in a web view inside the current tab.
     */
    fun navigateToSizesTable() {
        router.navigateTo(
            screenFragment(
                WebViewFragment(
                    DelegatedString.res(R.string.sizes_table),
                    STATIC_URL_SIZES_TABLE,
                    containerHead
                )
            )
        )
    }

    /**
     * The add runs only after the delete succeeds, and the cart is reloaded only after the add
     * succeeds; a failure at either step posts its message and stops the chain.
     */
    fun addToCart(offerId: String) {
        // Replaces the previously loaded offer in the cart with the chosen one
        lastOfferId.value?.let { lastOfferIdParam ->
            viewModelScope.launch {
                deleteItemFromCartUseCase.execute(DeleteItemFromCartUseCase.Params(lastOfferIdParam)).also { result ->
                    when (result) {
                        is Try.Failure -> {
                            errorLiveEvent.postValue(result.message)
                        }
                        is Try.Success -> {
                            viewModelScope.launch {
                                addToCartUseCase.execute(AddItemToCartUseCase.Params(offerId)).also { addResult ->
                                    when (addResult) {
                                        is Try.Failure -> {
                                            errorLiveEvent.postValue(addResult.message)
                                        }
                                        is Try.Success -> {
                                            loadCart()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends one Exponea CART_UPDATE event for one item. The caller's pair names the action,
     * finalAmount is the cart total chosen by the caller, and each descriptive field is the value
     * of the first property whose title matches the tag, or "" when no property matches.
     */
    internal fun sendExponea(product: CartItem, finalAmount: Number, pair: Pair<String, EventParameter>) {
        val properties = PropertiesList(
            hashMapOf(
                pair,
                EventParameter.CART_PRODUCT_ID.toString() to product.productId,
                EventParameter.CART_PRODUCT_ITEMID.toString() to product.id,
                EventParameter.CART_PRODUCT_ARTICUL.toString() to
                    (product.properties.firstOrNull { it.title == ValueTags.VENDOR_CODE_TITLE.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_BRAND.toString() to (product.properties.firstOrNull { it.title == ValueTags.BRAND.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_CATEGORY.toString() to (product.properties.firstOrNull { it.title == ValueTags.CATEGORY.toString() }?.value ?: ""),
                EventParameter.CART_PRICE.toString() to finalAmount,
                EventParameter.CART_PRODUCT_DISCOUNT_VALUE.toString() to product.discountPrice,
                EventParameter.CART_PRODUCT_ORIGINAL_PRICE.toString() to product.basePrice,
                EventParameter.CART_PRODUCT_COLOUR.toString() to (product.properties.firstOrNull { it.title == ValueTags.COLOR.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_SEASON.toString() to (product.properties.firstOrNull { it.title == ValueTags.SEASONAL_GROUP.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_AGE_SEX_GROUP.toString() to (product.properties.firstOrNull { it.title == ValueTags.SEX_GROUP.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_HEEL_HEIGHT.toString() to (product.properties.firstOrNull { it.title == ValueTags.HEEL_HEIGHT.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_POLNOTA_KOLODKI.toString() to (product.properties.firstOrNull { it.title == ValueTags.POLNOTA_KOLODKI.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_MATERIAL_VERH.toString() to (product.properties.firstOrNull { it.title == ValueTags.MATERIAL_VERH.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_MATERIAL_PODKLADKA.toString() to (product.properties.firstOrNull { it.title == ValueTags.MATERIAL_PODKLADKA.toString() }?.value ?: ""),
                EventParameter.CART_PRODUCT_MATERIAL_PODOSHVA.toString() to (product.properties.firstOrNull { it.title == ValueTags.MATERIAL_PODOSHVA.toString() }?.value ?: "")
            )
        )
        // The timestamp is the current time in seconds.
        Exponea.trackEvent(properties, Calendar.getInstance().timeInMillis / 1000.0, EventName.CART_UPDATE.toString())
    }

    /**
     * lastOfferId is stored before the request starts, so addToCart can use it even if loading the
     * details fails.
     */
    fun loadProduct(productId: String, offerId: String) {
        lastOfferId.value = offerId
        viewModelScope.launch {
            getProductDetailsUseCase.execute(GetProductDetailsUseCase.Params(productId)).also { result ->
                when (result) {
                    is Try.Failure -> {
                        errorLiveEvent.postValue(result.message)
                    }
                    is Try.Success -> {
                        mutableProductLiveData.postValue(result.value)
                    }
                }
            }
        }
    }

    /**
     * Takes the same dependencies as the view model except the SavedStateHandle, which create
     * receives separately for each instance.
     */
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val getCartUseCase: GetCartUseCase,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val clearCartUseCase: ClearCartUseCase,
        private val addToFavoritesUseCase: AddToFavoritesUseCase,
        private val removeFromFavoritesUseCase: RemoveFromFavoritesUseCase,
        private val deleteItemFromCartUseCase: DeleteItemFromCartUseCase,
        private val applyPromoUseCase: ApplyPromoUseCase,
        private val preCheckoutUseCase: PreCheckoutUseCase,
        private val appsFlyerInstance: AppsFlyerInstance,
        private val preferences: Preferences,
        private val addToCartUseCase: AddItemToCartUseCase,
        private val getProductDetailsUseCase: GetProductDetailsUseCase,
        private var cache: Cache
    ) : ViewModelFactory<CartViewModel> {

        /**
         * Passes the arguments in constructor order, so both lists must be changed together.
         */
        override fun create(handle: SavedStateHandle): CartViewModel = CartViewModel(
            handle,
            fullScreenRouter,
            localCiceroneHolder,
            getCartUseCase,
            clearCartUseCase,
            addToFavoritesUseCase,
            removeFromFavoritesUseCase,
            deleteItemFromCartUseCase,
            applyPromoUseCase,
            preCheckoutUseCase,
            appsFlyerInstance,
            preferences,
            addToCartUseCase,
            getProductDetailsUseCase,
            cache
        )
    }
}
