/*
 * Shows the details of one order, whose id comes in through the arguments bundle set by invoke.
 * onCreate asks the shared OrderViewModel to load the order. onSetupLayout wires the toolbar and
 * the product list. onObserveLiveData turns each ProgressableTry the view model emits into one of
 * three visible states: a loading view, a notice with retry, or the list. Product clicks and the
 * back arrow are passed to the view model, which does the navigation.
 */
package ru.cynetro.ekonika.presentation.order

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_ORDER_ID = "ARGUMENT_ORDER_ID"

class OrderFragment : BaseFragment() {

    companion object {

        /**
         * Lets callers write OrderFragment(orderId). The id is stored in the arguments bundle
         * rather than a field, so it survives fragment recreation.
         */
        operator fun invoke(orderId: String): Fragment = OrderFragment().apply {
            arguments = bundleOf(ARGUMENT_ORDER_ID to orderId)
        }
    }

    override val layout: Int
        @LayoutRes get() = R.layout.fragment_order

    @Inject
    lateinit var orderViewModelFactory: OrderViewModel.Factory

    /**
     * The injected factory is wrapped so the view model gets a SavedStateHandle.
     * orderViewModelFactory must be injected before vm is first read, or the lateinit access
     * throws.
     */
    internal val vm by viewModels<OrderViewModel> { GenericSavedStateViewModelFactory(orderViewModelFactory, this) }

    /**
     * Null when the fragment was built without invoke. In that case no load starts and the toolbar
     * title is formatted with null.
     */
    private val orderId by lazy { arguments?.getString(ARGUMENT_ORDER_ID) }

    /**
     * Lazy, so the same adapter instance is reused when the view is rebuilt. That keeps submitted
     * data tied to the fragment rather than the view.
     */
    private val orderAdapter by lazy {
        OrderAdapter().apply {
            onProductClickListener = { product -> vm.navigateToProduct(product.id) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate rather than view setup, so a view rebuilt from the back stack does
        // not trigger another load.
        orderId?.let { vm.loadOrder(it) }
    }

    override fun onSetupLayout() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.order_title, orderId)
            setNavigationOnClickListener { vm.navigateToBack() }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = orderAdapter
        }
    }

    override fun onObserveLiveData() {
        observe(vm.orderLiveData) {
            // Only InProgress and Completed change the views; any other value is ignored.
            if (it is ProgressableTry.InProgress) {
                onGetOrderInProgress()
            } else if (it is ProgressableTry.Completed) {
                onGetOrderCompleted(it.result)
            }
        }
    }

    private fun onGetOrderInProgress() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
    }

    private fun onGetOrderCompleted(result: Try<OrderDetails>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        when (result) {
            is Try.Failure -> {
                requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE

                requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
                requireView().findViewById<NoticeView>(R.id.noticeView).setFromException(result.exception)
                requireView().findViewById<NoticeView>(R.id.noticeView).setOnFailureRetryListener {
                    orderId?.let { vm.loadOrder(it) }
                }
            }
            is Try.Success -> {
                requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE

                // The content is shown only after a successful result, and the adapter receives
                // the whole OrderDetails.
                orderAdapter.submitOrder(result.value)
            }
        }
    }
}
