/*
 * Shows a paged list of orders under a collapsing toolbar and reports loading, failure and empty
 * states in a shared notice view. The fragment is built through the companion invoke, which stores
 * containerHead in the arguments. onCreate passes that value to the view model and starts the
 * first load. onSetupLayout styles the toolbar and wires the list and pull-to-refresh.
 * onObserveLiveData then feeds each paged list into the adapter and uses the order status to
 * switch between the loading view, the notice view and the list.
 */
package ru.cynetro.ekonika.presentation.orders

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_orders.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Key that invoke writes containerHead under and that the lazy containerHead property reads back.
 */
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

class OrdersFragment : BaseFragment() {

    @Inject
    lateinit var ordersViewModelFactory: OrdersViewModel.Factory

    override val shouldShowBottomNavigationBar = false

    /**
     * Read on first use, which is in onCreate; if the fragment was created without invoke,
     * requireNotNull throws IllegalArgumentException with this message.
     */
    private val containerHead: String by lazy {
        requireNotNull(arguments?.getString(ARGUMENT_CONTAINER_HEAD)) { "ARGUMENT_CONTAINER_HEAD required" }
    }

    override val layout: Int = R.layout.fragment_orders

    companion object {
        /**
         * As an operator, callers can write OrdersFragment(head), and they get a Fragment with its
         * arguments already set.
         */
        operator fun invoke(containerHead: String): Fragment {
            val fragment = OrdersFragment()
            fragment.arguments = bundleOf(ARGUMENT_CONTAINER_HEAD to containerHead)
            return fragment
        }
    }

    /**
     * The injected factory must be set before vm is first read in onCreate, or the lateinit access
     * throws.
     */
    internal val vm: OrdersViewModel by viewModels { GenericSavedStateViewModelFactory(ordersViewModelFactory, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router is given containerHead before the first load; a recreated fragment runs both
        // calls again.
        vm.setupRouter(containerHead)
        vm.loadOrders()
    }

    override fun onSetupLayout() {
        // Typeface.createFromAsset throws if this asset path is missing.
        val font = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")

        collapsingToolbarLayoutOrdersFragment.setCollapsedTitleTypeface(font)
        collapsingToolbarLayoutOrdersFragment.setExpandedTitleTypeface(font)
        // Expanded and collapsed titles use the same colour, so the title keeps its colour as the
        // toolbar collapses.
        collapsingToolbarLayoutOrdersFragment.setExpandedTitleColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.nile_blue
            )
        )
        collapsingToolbarLayoutOrdersFragment.setCollapsedTitleTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.nile_blue
            )
        )
        toolbarOrdersFragment.setNavigationOnClickListener { vm.navigateToBack() }

        recyclerViewContent.layoutManager =
            LinearLayoutManager(requireContext())
        recyclerViewContent.adapter = ordersAdapter

        swipeResfreshLayout.setColorSchemeColors(
            ResourcesCompat.getColor(
                swipeResfreshLayout.resources,
                R.color.pewter_blue,
                null
            ),
            ResourcesCompat.getColor(swipeResfreshLayout.resources, R.color.premium_grey, null),
            ResourcesCompat.getColor(swipeResfreshLayout.resources, R.color.cashmere, null)
        )
        // The spinner started by pull-to-refresh is stopped in onObserveLiveData when the next
        // paged list arrives.
        swipeResfreshLayout.setOnRefreshListener { vm.loadOrders() }
    }

    /**
     * This lazy adapter is shared by onSetupLayout and the observers, and a tapped order passes
     * only its id to the view model.
     */
    internal val ordersAdapter by lazy {
        OrdersAdapter().apply {
            onOrdersClickListener = { vm.navigateToOrder(it.id) }
        }
    }

    override fun onObserveLiveData() {

        // getPagedOrdersLiveData emits a LiveData of pages, and each emitted one is observed in turn.
        observe(vm.getPagedOrdersLiveData()) {
            // Any arriving list clears the refresh spinner, whether it came from the first load or
            // from a pull-to-refresh.
            observe(it) { result ->
                if (swipeResfreshLayout.isRefreshing) {
                    swipeResfreshLayout.isRefreshing = false
                }
                ordersAdapter.submitList(result)
            }
        }

        // Paging failures show only a snackbar, while the list and notice visibility are left to
        // the status observer.
        observe(vm.pagingFailMessageLiveData) {
            showErrorSnackbar(it.parse().message)
        }

        observe(vm.getStatusOrderLiveData(), ::onStatusOrderChange)
    }

    /**
     * The status drives the screen: InProgress shows only the loader, Completed with Failure shows
     * the notice with a retry, Completed with zero items shows the empty state, and any other
     * success shows the list.
     */
    private fun onStatusOrderChange(data: ProgressableTry<OrderResult>) {
        when (data) {
            is ProgressableTry.InProgress -> {
                loadingView.visibility = View.VISIBLE
                noticeView.visibility = View.GONE
                recyclerViewContent.visibility = View.GONE
            }
            is ProgressableTry.Completed -> {
                loadingView.visibility = View.GONE
                when (data.result) {
                    is Try.Failure -> {
                        noticeView.visibility = View.VISIBLE
                        recyclerViewContent.visibility = View.GONE
                        // Every Completed branch expands the app bar, so the notice or the top of
                        // the list is in view.
                        appBarLayout.setExpanded(true)
                        noticeView.setFromException(data.result.exception)
                        noticeView.setOnFailureRetryListener {
                            vm.loadOrders()
                        }
                    }
                    is Try.Success -> if (data.result.value.items.isEmpty()) {
                        noticeView.visibility = View.VISIBLE
                        recyclerViewContent.visibility = View.GONE
                        appBarLayout.setExpanded(true)
                        onOrdersZeroLoaded()
                    } else {
                        noticeView.visibility = View.GONE
                        recyclerViewContent.visibility = View.VISIBLE
                        appBarLayout.setExpanded(true)
                    }
                }
            }
        }
    }

    /**
     * The notice's retry listener becomes the empty-state action, which opens the catalog; if
     * findHomeFragment returns null, the safe call does nothing.
     */
    private fun onOrdersZeroLoaded() {
        noticeView.visibility = View.VISIBLE
        recyclerViewContent.visibility = View.GONE
        noticeView.animationRes = R.raw.favorites_empty
        noticeView.title = getString(R.string.orders_empty_title)
        noticeView.message = getString(R.string.orders_empty_message)
        noticeView.actionText = getString(R.string.orders_empty_action)
        noticeView.setOnFailureRetryListener {
            findHomeFragment()?.selectCatalog()
        }
    }
}
