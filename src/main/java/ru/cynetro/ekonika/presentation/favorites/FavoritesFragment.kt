/*
 * Shows the user's favorite products and reacts to events from FavoritesViewModel. onSetupLayout
 * styles the toolbar and the pull-to-refresh spinner, puts the adapter on a two-column staggered
 * grid and routes adapter clicks back to the view model. onObserveLiveData then subscribes to the
 * view model's streams, which swap the paged list, hide removed items, switch between the loading,
 * notice and list views, and drive the clearing flow. Favorites reload on every onStart, on
 * pull-to-refresh and whenever the fragment is unhidden. A failed page load shows a snackbar and
 * starts a delayed retry that invalidates the current data source once the network is up.
 */
package ru.cynetro.ekonika.presentation.favorites

import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.replayAnimation
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.utils.CustomStaggeredGridLayoutManager
import ru.cynetro.ekonika.presentation.utils.SimpleDividerItemDecoration
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val DEFAULT_SPAN_COUNT = 2

class FavoritesFragment : BaseFragment() {

    companion object {

        /**
         * Milliseconds retryRequest waits before each network check.
         */
        const val RETRY_TIME = 5000L

        operator fun invoke(): Fragment =
            FavoritesFragment()
    }

    @Inject
    lateinit var favoritesViewModelFactory: FavoritesViewModel.Factory

    override val layout: Int = R.layout.fragment_favorites

    /**
     * The injected factory builds the view model through the saved-state factory, with null
     * default arguments.
     */
    private val vm: FavoritesViewModel by viewModels {
        GenericSavedStateViewModelFactory(favoritesViewModelFactory, this, null)
    }

    /**
     * Lazy, so one adapter serves the fragment for its whole life and is shared with the divider
     * decoration.
     */
    private val favoritesAdapter: FavoritesAdapter by lazy {
        FavoritesAdapter()
    }

    /**
     * Built on first use. Ok only dismisses. Confirm dismisses and then calls
     * clearFavorites(false), which clears at once without asking again.
     */
    private val clearFavoritesBottomSheetDialog: BottomSheetDialog? by lazy {
        createDialog(R.layout.dialog_clear_favorites) { dialog, view ->
            dialog.setOnShowListener {
                view.findViewById<LottieAnimationView>(R.id.animationView).replayAnimation()
            }
            view.findViewById<Button>(R.id.buttonOk).setOnClickListener {
                dialog.dismiss()
            }
            view.findViewById<Button>(R.id.buttonConfirm).setOnClickListener {
                dialog.dismiss()
                vm.clearFavorites(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each call builds a new paged list, so the screen reloads every time the fragment starts.
        vm.loadFavorites()
    }

    override fun onSetupLayout() {
        // One asset font is used for both the collapsed and the expanded title.
        val font = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        val collapsingToolbar =
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutFavoritesFragment)
        collapsingToolbar.setCollapsedTitleTypeface(font)
        collapsingToolbar.setExpandedTitleTypeface(font)
        collapsingToolbar.setExpandedTitleColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.nile_blue
            )
        )
        collapsingToolbar.setCollapsedTitleTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.nile_blue
            )
        )

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeResfreshLayout)
        swipeRefreshLayout
            .setColorSchemeColors(
                ResourcesCompat.getColor(swipeRefreshLayout.resources, R.color.pewter_blue, null),
                ResourcesCompat.getColor(swipeRefreshLayout.resources, R.color.premium_grey, null),
                ResourcesCompat.getColor(swipeRefreshLayout.resources, R.color.cashmere, null)
            )
        swipeRefreshLayout
            .setOnRefreshListener {
                // A refresh builds a new paged list; the spinner stops in the paged-list observer
                // when that list arrives.
                vm.loadFavorites()
            }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerViewContent)
        recyclerView.layoutManager = CustomStaggeredGridLayoutManager(DEFAULT_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = favoritesAdapter
        // The same adapter instance is passed to the decoration.
        recyclerView.addItemDecoration(
            SimpleDividerItemDecoration(
                recyclerView.resources,
                favoritesAdapter
            )
        )

        favoritesAdapter.onProductClickListener = {
            vm.navigateToProduct(it)
        }
        // The position comes from the holder's bind and returns with the removal result, so the
        // adapter can hide that row.
        favoritesAdapter.onRemoveFromFavoritesClickListener = { productItem, position ->
            vm.removeFromFavorites(productItem, position)
        }
        // Called by the adapter once every visible item has been removed.
        favoritesAdapter.onEmptyListener = {
            onFavoritesZeroLoaded()
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewClearFavorites)
            .setOnClickListener {
                // true makes the view model show the confirmation dialog first.
                vm.clearFavorites(true)
            }
    }

    override fun onObserveLiveData() {
        // The outer stream emits a new LiveData for each loadFavorites call. Each one is observed,
        // and every list it delivers stops a running refresh spinner and is submitted to the
        // adapter.
        observe(vm.getFavoritesLiveData()) { data ->
            observe(data) { pagedList ->
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeResfreshLayout).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeResfreshLayout)
                        .isRefreshing = false
                }
                favoritesAdapter.submitList(pagedList)
            }
        }
        // The Triple holds the result, the adapter position and the item. On success the item is
        // hidden at that position; on failure only a snackbar appears and the row stays.
        observe(vm.getRemoveFromFavoritesLiveData()) { data ->
            when (data.first) {
                is Try.Failure -> {
                    showErrorSnackbar((data.first as Try.Failure<*>).convertToMessage())
                }
                is Try.Success -> {
                    favoritesAdapter.removeItem(data.second, data.third)
                }
            }
        }
        observe(vm.getStatusFavoriteLiveData()) { data ->
            onFavoriteStatusChange(data)
        }
        // The view model posts here only for later pages (offset above zero), so the list stays on
        // screen and a snackbar plus the retry loop handle the failure.
        observe(vm.getPagingFailMessageLiveData()) { data ->
            showErrorSnackbar(data.parse().message)
            retryRequest()
        }
        observe(vm.getShowClearFavoritesDialogLiveData()) {
            // The dialog is nullable, so nothing is shown if it could not be created.
            clearFavoritesBottomSheetDialog?.show()
        }
        // While clearing, only the loading view is visible. Success switches to the empty notice
        // and hides the clear button. Failure hides the loader and shows a snackbar, leaving the
        // notice and list as InProgress set them.
        observe(vm.getFavoritesClearLiveData()) { data ->
            when (data) {
                is ProgressableTry.InProgress -> {
                    requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
                    requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                }

                is ProgressableTry.Completed -> {
                    requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                    when (data.result) {
                        is Try.Failure -> {
                            showErrorSnackbar(data.result.convertToMessage())
                        }
                        is Try.Success -> {
                            onFavoritesZeroLoaded()
                            requireView().findViewById<View>(R.id.textViewClearFavorites).visibility = View.GONE
                        }
                    }
                }
            }
        }
        // Pagination status drives the adapter's trailing loader row.
        observe(vm.getPaginateStatusLiveData()) { data ->
            favoritesAdapter.setNetworkState(data)
        }
    }

    /**
     * Maps the initial-load status to visibility: the loading view is hidden first and shown again
     * only for InProgress. Failure shows the notice with the exception and a retry that reloads.
     * Success shows the empty notice for no items, otherwise the list and the clear button.
     */
    private fun onFavoriteStatusChange(data: ProgressableTry<ProductItems>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        when (data) {
            is ProgressableTry.InProgress -> {
                requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
                requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
            }
            is ProgressableTry.Completed -> {
                when (data.result) {
                    is Try.Failure -> {
                        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                        requireView().findViewById<NoticeView>(R.id.noticeView)
                            .setFromException(data.result.exception)
                        requireView().findViewById<NoticeView>(R.id.noticeView)
                            .setOnFailureRetryListener {
                                vm.loadFavorites()
                            }
                    }
                    is Try.Success -> {
                        val items =
                            data.result.value.items
                        // The two conditions are complements, so exactly one branch runs.
                        when {
                            items.isEmpty() -> {
                                onFavoritesZeroLoaded()
                                requireView().findViewById<View>(R.id.textViewClearFavorites).visibility = View.GONE
                            }
                            items.isNotEmpty() -> {
                                requireView().findViewById<View>(R.id.noticeView).visibility =
                                    View.GONE
                                requireView().findViewById<View>(R.id.recyclerViewContent).visibility =
                                    View.VISIBLE
                                requireView().findViewById<View>(R.id.textViewClearFavorites).visibility =
                                    View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The pending retry coroutine; it is kept so a new retry or the destruction of the view can
     * cancel it.
     */
    private var retryJob: Job? = null

    override fun onDestroyView() {
        // Cancelled together with the view, so no retry runs after the view is gone.
        retryJob?.cancel()
        retryJob = null
        super.onDestroyView()
    }

    // Waits, then reloads the paged data once the network is available again
    private fun retryRequest() {
        // Any earlier pending retry is cancelled, so only one retry loop is active.
        retryJob?.cancel()
        retryJob = GlobalScope.launch {
            delay(RETRY_TIME)
            // When connected, invalidating the data source makes the paged LiveData create a new
            // source and reload. Otherwise the check repeats every RETRY_TIME. Example: if the
            // device is offline for 12 s, the checks at 5 s and 10 s fail and the reload happens
            // at 15 s.
            if (isNetworkConnected) {
                try {
                    favoritesAdapter.currentList?.dataSource?.invalidate()
                } catch (exception: Exception) {
                }
            } else {
                // The recursive call launches a new job and replaces retryJob, so cancelling still
                // reaches the current wait.
                retryRequest()
            }
        }
    }

    /**
     * Empty state: the notice gets an animation and a message, and its action button switches to
     * the catalog through the home fragment if one is found.
     */
    private fun onFavoritesZeroLoaded() {
        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.textViewClearFavorites).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<NoticeView>(R.id.noticeView).run {
            animationRes = R.raw.favorites_empty_shoes
            message = getString(R.string.favorites_notice_empty_message)
            actionText = getString(R.string.favorites_empty_action)
            setOnFailureRetryListener {
                findHomeFragment()?.selectCatalog()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Favorites reload each time the fragment is shown again after being hidden.
        if (!hidden) vm.loadFavorites()
    }
}
