/*
 * Shows one stock entry loaded by id: a title, HTML text, a start date, an image carousel with
 * page markers, an optional button to a section, and a grid of products. onCreate starts the load
 * through StockViewModel, and onObserveLiveData switches between the loading, error-notice and
 * content views as ProgressableTry states arrive. The favorites flow runs from a grid click
 * through a network check to the view model. The result comes back as a pair of position and Try,
 * and only a successful answer flips that row in StockProductAdapter. Instances are built through
 * the companion invoke, which packs the arguments that the lazy properties read back.
 */
package ru.cynetro.ekonika.presentation.stock

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.StockInfo
import ru.cynetro.ekonika.extensions.convertToFormattedDate
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.utils.SimpleDividerItemDecoration
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Bundle keys shared by the companion invoke, which writes them, and the lazy properties, which
 * read them.
 */
private const val ARGUMENT_STOCK_ID = "ARGUMENT_STOCK_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_STOCK_NAME = "ARGUMENT_STOCK_NAME"


/**
 * Products per row in the grid.
 */
private const val CONTENT_SPAN_COUNT = 2

/**
 * Used as containerHead when the argument is absent or null.
 */
private const val CONTAINER_MAIN = "CONTAINER_MAIN"

class StockFragment : BaseFragment() {

    @Inject
    lateinit var stockViewModelFactory: StockViewModel.Factory
    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance
    override val layout = R.layout.fragment_stock
    override val shouldShowBottomNavigationBar = false
    internal val vm by viewModels<StockViewModel> {
        GenericSavedStateViewModelFactory(stockViewModelFactory, this, null)
    }
    private val firebaseAnalytics = Firebase.analytics
    /**
     * Read on first use, so a missing id throws only then; the first read is the loadStock call in
     * onCreate.
     */
    private val stockId: String by lazy {
        arguments?.getString(ARGUMENT_STOCK_ID)
            ?: throw IllegalArgumentException("ARGUMENT_STOCK_ID required")
    }
    /**
     * Read only inside the action button's click handler, so a missing name surfaces there.
     */
    private val stockName: String by lazy {
        arguments?.getString(ARGUMENT_STOCK_NAME)
            ?: throw IllegalArgumentException("ARGUMENT_STOCK_ID required")
    }

    /**
     * Passed to the router setup and to product navigation; invoke stores null when no head is
     * given, and that falls back here.
     */
    internal val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: CONTAINER_MAIN
    }

    private val carouselAdapter by lazy { CarouseViewPagerAdapter() }

    private val markersAdapter by lazy { CarouselMarkersAdapter() }

    private val stockProductAdapter by lazy {
        StockProductAdapter().apply {
            // The position argument is ignored; only the product id and containerHead go to the
            // view model.
            onProductClickListener = { id, _ ->
                vm.navigateToProduct(id, containerHead)
            }
            // When offline, no request is made and the button keeps its state, because the adapter
            // flips a row only after a success event.
            onAddToFavoriteClickListener = { productId, name, _, i ->
                if (!this@StockFragment.isNetworkConnected) {
                    showErrorSnackbar(DelegatedString.res(R.string.error_network))
                } else {
                    vm.addToFavorites(productId, name, i)
                }
            }
            onRemoveFromFavoritesClickListener = { productId, _, i ->
                if (!this@StockFragment.isNetworkConnected) {
                    showErrorSnackbar(DelegatedString.res(R.string.error_network))
                } else {
                    vm.removeFromFavorites(productId, i)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The router gets the container head before the first load is started.
        vm.setupRouter(containerHead)

        // Runs on every fragment creation, including recreation, even though the view model kept
        // by viewModels survives configuration changes.
        vm.loadStock(stockId)
    }

    /**
     * Paired with onStop, so the appear and disappear events fire each time the screen becomes
     * visible or hidden.
     */
    override fun onStart() {
        super.onStart()
        // The event name is built from a localized string, so it changes with the device language.
        firebaseAnalytics.logEvent(getString(R.string.stock_title) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.stock_title) + "_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent(getString(R.string.stock_title) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.stock_title) + "_dissppear", mapOf())
    }

    override fun onSetupLayout() {
        val appBarLayout = requireView().findViewById<AppBarLayout?>(R.id.appBarLayout)
        // Fade the date out while the app bar collapses
        appBarLayout?.addOnOffsetChangedListener { appBarLayout, offset ->
            requireView().findViewById<AppCompatTextView>(R.id.textViewDate).apply {
                // offset runs from 0 when the bar is expanded to -totalScrollRange when it is
                // collapsed. With a range of 300, offset -200 gives 1 - 1.5*200/300 = 0, so the
                // date has faded fully by two-thirds of the collapse.
                alpha = 1 + 1.5f * offset / appBarLayout.totalScrollRange
            }
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                vm.navigateToBack()
            }
        }

        requireView().findViewById<ViewPager2>(R.id.viewPagerCarousel).apply {
            adapter = carouselAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the highlighted marker on the same index as the visible page.
                    markersAdapter.selectedPosition = position
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewMarkers).apply {
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = markersAdapter
        }

        // If the view's context were null, return@apply skips the layout manager, adapter and
        // decoration together.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewStockProducts)?.apply {
            layoutManager =
                GridLayoutManager(context ?: return@apply, CONTENT_SPAN_COUNT)
            adapter = stockProductAdapter
            // Without an item animator, notifyItemChanged from favorite toggles rebinds the cell
            // in place with no change animation.
            itemAnimator = null
            addItemDecoration(SimpleDividerItemDecoration(resources, stockProductAdapter))
        }
    }

    override fun onObserveLiveData() {
        // Any ProgressableTry state other than InProgress or Completed leaves the screen as it is.
        observe(vm.stockLiveData) {
            if (it is ProgressableTry.InProgress) {
                onStockLoading()
            } else if (it is ProgressableTry.Completed) {
                onStockCompleted(it.result)
            }
        }

        // first is the adapter position sent with the click, and second is the server answer. A
        // Success whose success flag is not true changes nothing.
        observe(vm.favoritesAddChangeResultLiveEvent) {
            when (it.second) {
                is Try.Failure -> {
                    // it.second is a property of Pair, so Kotlin cannot smart-cast it after the
                    // when check; hence the explicit cast.
                    showErrorSnackbar((it.second as Try.Failure<*>).convertToMessage())
                }
                is Try.Success -> {
                    val value = it.second.getOrNull()
                    if (value?.success == true) {
                        stockProductAdapter.addFavorite(it.first)
                    }
                }
            }
        }

        observe(vm.favoritesRemoveChangeResultLiveEvent) {
            // Copying to a local val lets the when branches smart-cast value, unlike the add
            // handler above.
            val value = it.second
            when (value) {
                is Try.Failure -> {
                    showErrorSnackbar(value.convertToMessage())
                }
                is Try.Success -> {
                    val success = value.getOrNull()
                    if (success?.success == true) {
                        stockProductAdapter.removeFavorite(it.first)
                    }
                }
            }
        }
    }

    /**
     * Hides both the notice and the content, so only the loader shows while a load is running.
     */
    private fun onStockLoading() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeViewContainer).visibility = View.GONE
        requireView().findViewById<View>(R.id.scrollViewContent).visibility = View.GONE
    }

    private fun onStockCompleted(result: Try<StockInfo>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE

        when (result) {
            is Try.Failure -> {
                onStockFailure(result)
            }
            is Try.Success -> {
                onStockSuccess(result.value)
            }
        }
    }

    /**
     * Retry calls loadStock again, which sends InProgress first and switches the screen back to
     * the loader.
     */
    private fun onStockFailure(result: Try.Failure<StockInfo>) {
        requireView().findViewById<View>(R.id.noticeViewContainer).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.scrollViewContent).visibility = View.GONE

        requireView().findViewById<NoticeView>(R.id.noticeView).apply {
            setFromException(result.exception)
            setOnFailureRetryListener { vm.loadStock(stockId) }
        }
    }

    /**
     * Shows the content and hides any earlier error notice, then fills each view from value.
     */
    private fun onStockSuccess(value: StockInfo) {
        requireView().findViewById<View>(R.id.noticeViewContainer).visibility = View.GONE
        requireView().findViewById<View>(R.id.scrollViewContent).visibility = View.VISIBLE

        // The trimmed title goes to both the toolbar and the stub text.
        val stockTitle = value.title.trim()
        requireView().findViewById<Toolbar>(R.id.toolbar).title = stockTitle
        requireView().findViewById<AppCompatTextView>(R.id.textViewStockTitleStub).text = stockTitle
        requireView().findViewById<AppCompatTextView>(R.id.textViewContent).text =
            HtmlCompat.fromHtml(
                value.content,
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        requireView().findViewById<AppCompatTextView>(R.id.textViewDate).text =
            value.startDate.convertToFormattedDate()
        carouselAdapter.items = value.images
        // One image yields no markers, because CarouselMarkersAdapter turns sizes of 1 or less
        // into 0.
        markersAdapter.markersSize = value.images.size
        requireView().findViewById<AppCompatButton>(R.id.buttonAction).apply {
            val products = value.products
            // Null and empty product lists both count as no products.
            val hasProducts = !products.isNullOrEmpty()
            setText(
                if (!hasProducts) R.string.stock_action_empty_products else R.string.stock_action_has_products
            )

        }

        // A null or blank sectionId hides the button. A blank but non-null id still gets the
        // listener below, but the button is not shown.
        requireView().findViewById<View>(R.id.buttonAction).visibility =
            if (value.sectionId.isNullOrBlank()) View.GONE else View.VISIBLE
        value.sectionId?.let { sectionId ->
            requireView().findViewById<AppCompatButton>(R.id.buttonAction).setOnClickListener {
                firebaseAnalytics.logEvent(
                    "sales",
                    bundleOf(
                        "sales_id" to stockId,
                        "sales_name" to stockName,
                    )
                )
                appsFlyerInstance.trackEvent(
                    "sales",
                    mapOf(
                        "sales_id" to stockId,
                        "sales_name" to stockName,
                    )
                )
                // Logs the same id and name to both analytics services before navigating; the
                // section title is the untrimmed value.title.
                vm.navigateToSection(sectionId, value.title)
            }
        }
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewStockProducts)?.apply {
            // Hidden for null or empty products, matching the empty-products button text above.
            visibility = when (value.products.isNullOrEmpty()) {
                true -> View.GONE
                false -> View.VISIBLE
            }
        }
        // A null list clears the grid.
        stockProductAdapter.setItems(value.products)
    }

    companion object {
        /**
         * Lets callers write StockFragment(id, name, head). A null head is stored in the bundle
         * and turns into CONTAINER_MAIN when read.
         */
        operator fun invoke(
            stockId: String,
            stockName: String,
            containerHead: String? = null
        ): Fragment =
            StockFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_STOCK_ID to stockId,
                    ARGUMENT_STOCK_NAME to stockName,
                    ARGUMENT_CONTAINER_HEAD to containerHead
                )
            }
    }
}
