/*
 * Shows the home dashboard. It asks the view model to load data on creation, and reloads when the
 * fragment is shown again or on retry. Progress and result updates arrive through observed
 * LiveData and switch between the loading view, the notice view and the list. A successful
 * Dashboard is flattened into adapter items and handed to the injected adapter together with a row
 * height. Adapter and toolbar callbacks, wired once in onSetupLayout, forward clicks to the view
 * model, and onStart/onStop send paired appear and disappear events to Firebase Analytics and
 * AppsFlyer.
 */
package ru.cynetro.ekonika.presentation.main

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_main.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Dashboard
import ru.cynetro.ekonika.extensions.setupCartMenuItem
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.main.adapter.BrandsItem
import ru.cynetro.ekonika.presentation.main.adapter.CarouselItem
import ru.cynetro.ekonika.presentation.main.adapter.CategoryItem
import ru.cynetro.ekonika.presentation.main.adapter.MainAdapter
import ru.cynetro.ekonika.presentation.main.adapter.MainAdapterItem
import ru.cynetro.ekonika.presentation.main.adapter.ProductItem
import ru.cynetro.ekonika.presentation.main.adapter.TitleItem
import ru.cynetro.ekonika.presentation.main.adapter.VIEW_TYPE_PRODUCT
import ru.cynetro.ekonika.presentation.utils.SimpleDividerItemDecoration
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * The grid has two columns. The default span equals the full count, so non-product rows fill the
 * width, while products take one column each and sit two per row.
 */
private const val CONTENT_SPAN_COUNT = 2
private const val CONTENT_DEFAULT_SPAN = 2
private const val CONTENT_PRODUCT_SPAN = 1

class MainFragment: BaseFragment() {

    @Inject
    lateinit var mainViewModelFactory: MainViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    /**
     * The view model is created lazily on first access. The injected factory must therefore be set
     * before then, or reading the lateinit property throws UninitializedPropertyAccessException.
     */
    internal val vm: MainViewModel by viewModels { GenericSavedStateViewModelFactory(mainViewModelFactory, this, null) }

    override val layout = R.layout.fragment_main

    @Inject
    lateinit var mainAdapter: MainAdapter

    @Inject
    lateinit var preferences: Preferences

    /**
     * Obtained when the fragment object is constructed, not in a lifecycle callback.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first load; onHiddenChanged and the failure retry call loadDashboard again.
        vm.loadDashboard()
    }

    override fun onStart() {
        super.onStart()
        // The event name is the text of R.string.home_menu_main plus a suffix, so it follows
        // whatever that resource resolves to in the current locale.
        firebaseAnalytics.logEvent("${this.getString(R.string.home_menu_main)}_appear", bundleOf())
        appsFlyerInstance.trackEvent("${this.getString(R.string.home_menu_main)}_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent("${this.getString(R.string.home_menu_main)}_dissppear", bundleOf())
        appsFlyerInstance.trackEvent("${this.getString(R.string.home_menu_main)}_dissppear", mapOf())
    }

    override fun onSetupLayout() {
        toolbar.setOnMenuItemClickListener {
            // offer does not suspend; if the channel cannot take the id right now, it returns
            // false and the click is dropped. Returning true marks the menu click as handled.
            vm.menuItemClicksChannel.offer(it.itemId)
            true
        }
        with(recyclerViewContent) {
            layoutManager = ContentLayoutManager(requireContext())
            adapter = mainAdapter
            // Setting this to null disables the default item animations when setData or the
            // favorites layer refreshes rows.
            itemAnimator = null
            addItemDecoration(SimpleDividerItemDecoration(resources, mainAdapter))
        }
        mainAdapter.apply {
            // Slides are dispatched by their type string. A banner with a null type was mapped to
            // "" and matches no branch, so clicking it does nothing, as does a gift card slide
            // without a URL.
            onCarouselSlideClick = { slide ->
                when (slide.type) {
                    SLIDE_TYPE_STOCK -> vm.navigateToStock(
                        slide.id,
                        slide.title.getString(resources)
                    )
                    SLIDE_TYPE_CATALOG -> vm.navigateToSection(
                        slide.sectionId,
                        slide.title.getString(resources),
                        slide.filters
                    )
                    SLIDE_TYPE_GIFT_CARD -> slide.giftCardUrl?.let {
                        vm.navigateToWebView(R.string.gift_card_url_title, it)
                    }
                }
            }
            // A non-empty url opens a web view. For example, a category with url "" goes to
            // navigateToSection(categoryId, title) instead.
            onCategoryClick = { categoryId, title, url ->
                if (url.isNotEmpty()) {
                    vm.navigateToWebView(R.string.gift_card_url_title, url)
                } else {
                    vm.navigateToSection(categoryId, title)
                }
            }
            onBrandClick = { brandId, title, filter ->
                vm.navigateToSection(brandId, title, filter)
            }
            onProductClickListener = {
                vm.navigateToProduct(it)
            }
            onFavoriteClickListener = { productId, name ->
                vm.toggleFavorite(productId, name)
            }
        }
    }

    override fun onObserveLiveData() = with(vm) {
        observe(dashboardLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> onGetDashboardInProgress()
                is ProgressableTry.Completed -> onGetDashboardCompleted(it.result)
            }
        }
        observe(updatedPopularLiveData) {
            // Favorite changes for popular products are applied as a layer on the adapter rather
            // than by rebuilding the list.
            mainAdapter.addToFavoritesLayer(it)
        }
        observe(statusFavoritesLiveData) {
            // Only a completed failure shows a snackbar; progress and successful toggles stay
            // silent.
            if (it is ProgressableTry.Completed<*> && it.result is Try.Failure) {
                showErrorSnackbar(convertToMessage(it.result))
            }
        }
        observe(cartCounterLiveData) { count ->
            toolbar.setupCartMenuItem(count) {
                vm.navigateToCart()
            }
        }
    }

    private fun onGetDashboardInProgress() {
        // Both the notice and the list are hidden, so only the loading view shows while a request
        // runs.
        noticeView.visibility = View.GONE
        recyclerViewContent.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    private fun onGetDashboardCompleted(result: Try<Dashboard>) {
        loadingView.visibility = View.GONE
        when (result) {
            is Try.Failure -> {
                noticeView.setFromException(result.exception)
                noticeView.visibility = View.VISIBLE
                recyclerViewContent.visibility = View.GONE
                // The retry calls loadDashboard again, and its outcome comes back through the same
                // dashboardLiveData observer.
                noticeView.setOnFailureRetryListener {
                    vm.loadDashboard()
                }
            }
            is Try.Success -> {
                noticeView.visibility = View.GONE
                recyclerViewContent.visibility = View.VISIBLE
                val dashboard = result.value
                // If the fragment has no activity, size stays at 0,0 and the fallback height
                // becomes 0.
                val display = activity?.windowManager?.defaultDisplay
                val size = Point()
                display?.getSize(size)
                // A 1080-pixel-wide display gives 1080 * 516.333 / 360 = 1548.999, which toInt
                // truncates to 1548.
                val defaultHeight =
                    (size.x * 516.333 / 360.0).toInt()  // fallback when the list has not been measured yet
                // Before the first layout pass the list height is 0, so the fallback applies; once
                // measured, for example at 1700, the real height is used.
                val itemHeight = recyclerViewContent?.height?.takeIf { it > 0 } ?: defaultHeight
                mainAdapter.setData(
                    convertToContentItems(dashboard),
                    itemHeight
                )
            }
        }
    }

    /**
     * The order is fixed: the carousel comes first, then categories, then an optional brands title
     * and row, then an optional popular title and the products. The carousel item is added even
     * when there are no banners, in which case it holds zero slides. Null banner and brand strings
     * become "".
     */
    private fun convertToContentItems(dashboard: Dashboard): MutableList<MainAdapterItem> {
        return mutableListOf<MainAdapterItem>().apply {
            add(
                CarouselItem(dashboard.banners.map { banner ->
                    CarouselItem.Slide(
                        id = banner.id ?: "",
                        title = DelegatedString.plain(banner.title),
                        subtitle = DelegatedString.plain(banner.description),
                        backgroundUrl = banner.image ?: "",
                        sectionId = banner.sectionId ?: "",
                        type = banner.type ?: "",
                        filters = banner.filters,
                        giftCardUrl = banner.giftCardUrl
                    )
                })
            )
            addAll(dashboard.catalogSections
                .map { section ->
                    CategoryItem(
                        section.id,
                        DelegatedString.plain(section.title),
                        section.image,
                        section.giftCardUrl
                    )
                }
            )
            if (dashboard.brands.isNotEmpty()) {
                add(TitleItem(DelegatedString.res(R.string.main_brands)))
                add(BrandsItem(dashboard.brands.map { brand ->
                    BrandsItem.Brand(
                        id = brand.id ?: "",
                        title = DelegatedString.plain(brand.title),
                        subtitle = DelegatedString.plain(brand.description),
                        backgroundUrl = brand.image ?: "",
                        filter = brand.filters
                    )
                }))
            }
            // The popular title is added only when products exist; the addAll below adds nothing
            // for an empty list.
            if (dashboard.popular.isNotEmpty()) {
                add(TitleItem(DelegatedString.res(R.string.main_popular_products)))
            }
            addAll(dashboard.popular.map { product ->
                ProductItem(product)
            })
        }
    }

    /**
     * This refreshes the dashboard each time a show/hide transaction makes the fragment visible
     * again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            vm.loadDashboard()
        }
    }

    /**
     * This is an inner class so the span lookup can read the fragment's mainAdapter items.
     */
    private inner class ContentLayoutManager(context: Context) :
        GridLayoutManager(context, CONTENT_SPAN_COUNT) {

        init {
            // product cells take one column, everything else spans the full width
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // The position indexes mainAdapter.items directly, so the adapter's list must
                    // match what the grid lays out. A ProductItem gets one column; carousel,
                    // title, category and brand rows get two.
                    override fun getSpanSize(position: Int) =
                        if (mainAdapter.items[position].viewType == VIEW_TYPE_PRODUCT) CONTENT_PRODUCT_SPAN
                        else CONTENT_DEFAULT_SPAN
                }
        }
    }

    companion object {
        /**
         * These are compared against slide.type in the carousel click handler. Only the gift card
         * type is visible outside this class.
         */
        private const val SLIDE_TYPE_STOCK = "stock"
        private const val SLIDE_TYPE_CATALOG = "catalog"
        const val SLIDE_TYPE_GIFT_CARD = "gift_card"
    }

}
