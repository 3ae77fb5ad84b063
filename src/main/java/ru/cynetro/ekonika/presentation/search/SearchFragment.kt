/*
 * Runs the product search screen: a toolbar whose text changes start searches, a two-column grid
 * of paged results from SearchAdapter, and panels for the loading, initial, notice and total
 * states. The view model drives it through LiveData. Result lists go to the adapter, a status
 * stream decides which panel is visible and sends analytics events, and favorite or paging
 * failures appear as snackbars. Instances are made through the companion invoke, which stores the
 * containerHead argument that the view model's router receives in onCreate. Appear and disappear
 * events are sent to Firebase Analytics and appsFlyerInstance from onStart and onStop.
 */
package ru.cynetro.ekonika.presentation.search

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.replayAnimation
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.utils.SimpleDividerItemDecoration
import ru.cynetro.ekonika.presentation.utils.views.LoadingView
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.presentation.utils.views.SearchStatus
import ru.cynetro.ekonika.presentation.utils.views.SearchToolbar
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

/**
 * Number of columns in the results grid.
 */
private const val CONTENT_SPAN_COUNT = 2

class SearchFragment : BaseFragment() {

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    override val layout: Int = R.layout.fragment_search
    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * The default Firebase Analytics instance, taken when the fragment object is constructed.
     */
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    /**
     * Lazy, so arguments are read only after invoke has set them; a missing value throws
     * IllegalArgumentException with this message.
     */
    private val containerHead by lazy {
        requireNotNull(arguments?.getString(ARGUMENT_CONTAINER_HEAD)) {
            "ARGUMENT_CONTAINER_HEAD required"
        }
    }

    @Inject
    lateinit var searchViewModelFactory: SearchViewModel.Factory
    /**
     * Built on first access through a saved-state factory that wraps the injected
     * SearchViewModel.Factory.
     */
    private val vm: SearchViewModel by viewModels {
        GenericSavedStateViewModelFactory(searchViewModelFactory, this)
    }

    /**
     * Lazy and held by the fragment, so the same adapter and its favorites layer outlive a
     * recreated view.
     */
    internal val searchAdapter: SearchAdapter by lazy { SearchAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to both vm and containerHead happens here, so the router is set up before
        // the view is created.
        vm.setupRouter(containerHead)
    }

    override fun onStart() {
        super.onStart()
        // The event name is a localized string resource plus a suffix, so it follows the device
        // language.
        firebaseAnalytics.logEvent(getString(R.string.main_menu_search) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.main_menu_search) + "_appear", emptyMap())
    }

    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent(getString(R.string.main_menu_search) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(getString(R.string.main_menu_search) + "_dissppear", emptyMap())
    }

    override fun onSetupLayout() {
        view?.findViewById<SearchToolbar>(R.id.toolbar)?.let {
            it.isOverrideOnNavigationClick = false
            it.keyboardDispatcher = keyboardDispatcher
            it.setNavigationOnClickListener {
                vm.navigateToBack()
            }
            it.searchStatus = SearchStatus.OPENED
            // Example: typing "sh" shows the initial state and sends nothing, while "sho" calls
            // vm.search. previousQuery is updated in both cases.
            it.onTextChangeListener = { name ->
                if (isTooShortForSearch(name)) {
                    showInitialState()
                } else {
                    vm.search(name)
                }
                vm.previousQuery = name
            }
        }

        view?.findViewById<FrameLayout>(R.id.layoutFindByBarcode)?.setOnClickListener {
            vm.navigateToBarcode()
        }

        // When offline, the adapter has already flipped the button, so flipping it back restores
        // the look the user had, and no request is sent.
        searchAdapter.onAddToFavoriteClickListener = { productId, button ->
            if (!isNetworkConnected) {
                button.isSelected = !button.isSelected
                showErrorSnackbar(DelegatedString.res(R.string.error_network))
            } else vm.addToFavorites(productId)
        }
        // Same offline handling as for adding, mirrored for removal.
        searchAdapter.onRemoveFromFavoritesClickListener = { productId, button ->
            if (!isNetworkConnected) {
                button.isSelected = !button.isSelected
                showErrorSnackbar(DelegatedString.res(R.string.error_network))
            } else vm.removeFromFavorites(productId)
        }
        searchAdapter.onProductClickListener = {
            vm.navigateToProduct(it)
        }

        view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.run {
            layoutManager = GridLayoutManager(requireContext(), CONTENT_SPAN_COUNT)
            adapter = searchAdapter
            // With no animator, list changes and favorite rebinds are applied without any
            // animation.
            itemAnimator = null
            addItemDecoration(SimpleDividerItemDecoration(resources, searchAdapter))
        }
    }

    override fun onObserveLiveData() {
        // searchLiveData emits LiveData instances, and only the latest one is observed.
        observe(Transformations.switchMap(vm.searchLiveData) { result -> result }) {
            val searchText = view?.findViewById<EditText>(R.id.editTextSearch)?.text
            if (searchText.isNullOrBlank()) {
                showInitialState()
            } else {
                searchAdapter.submitList(it)
            }
        }
        // Only failures are shown; on success the button already shows the state the adapter set.
        observe(vm.favoritesChangeResultLiveData) { result ->
            if (result is Try.Failure) showErrorSnackbar(result.convertToMessage())
        }
        // The failure value is parsed into a message before it is shown.
        observe(vm.pagingFailMessageLiveData) {
            showErrorSnackbar(it.parse().message)
        }
        // This status stream alone decides which of the loading, initial, result and notice panels
        // is visible.
        observe(vm.statusSearchLiveData, ::onStatusSearchChange)
    }

    /**
     * Visible panels by case: InProgress shows only the loader; Failure shows only the notice;
     * Success with a blank field shows the initial state; Success with a total above 0 shows the
     * grid and the total; a total of 0 shows the notice filled with empty-result text.
     */
    private fun onStatusSearchChange(data: ProgressableTry<ProductItems>) {
        when (data) {
            is ProgressableTry.InProgress -> {
                view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = true
                view?.findViewById<RelativeLayout>(R.id.layoutInitial)?.isVisible = false
                view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.isVisible =
                    false
                view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = false
                view?.findViewById<TextView>(R.id.textViewTotal)?.isVisible = false
            }
            is ProgressableTry.Completed -> {
                when (val result = data.result) {
                    is Try.Failure -> {
                        view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = false
                        view?.findViewById<RelativeLayout>(R.id.layoutInitial)?.isVisible = false
                        view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.isVisible =
                            false
                        // The notice is filled from the exception before it is shown.
                        view?.findViewById<NoticeView>(R.id.noticeView)?.setFromException(result.exception)
                        view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = true
                        view?.findViewById<TextView>(R.id.textViewTotal)?.isVisible = false

                        // Failure events carry the query and the exception message; a null
                        // localizedMessage is sent as the text "null" because of toString.
                        firebaseAnalytics.logEvent(
                            "is_search",
                            bundleOf(
                                "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString(),
                                "search_error" to result.exception.localizedMessage.toString()
                            )
                        )

                        appsFlyerInstance.trackEvent(
                            "is_search",
                            mapOf(
                                "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString(),
                                "search_error" to result.exception.localizedMessage.toString()
                            )
                        )

                        // Retry reads the toolbar's current text at tap time, not the query that
                        // failed, and forces the repeat with isMustRetryQuery = true.
                        view?.findViewById<NoticeView>(R.id.noticeView)?.setOnFailureRetryListener {
                            vm.search(
                                view?.findViewById<SearchToolbar>(R.id.toolbar)?.editTextSearch?.text.toString(),
                                isMustRetryQuery = true
                            )
                        }
                    }
                    is Try.Success -> {
                        // The status can arrive after the user cleared the field, in which case
                        // the initial state wins.
                        val searchText = view?.findViewById<EditText>(R.id.editTextSearch)?.text
                        if (searchText.isNullOrBlank()) {
                            showInitialState()
                        } else {
                            val productItems = result.value
                            // The loader is hidden before the total is checked, so both following
                            // branches leave it hidden.
                            view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = false
                            if (productItems.total > 0) {
                                view?.findViewById<RelativeLayout>(R.id.layoutInitial)?.isVisible =
                                    false
                                view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.isVisible =
                                    true
                                view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = false
                                view?.findViewById<TextView>(R.id.textViewTotal)?.isVisible = true
                                // The plural form is chosen from total, and total is also inserted
                                // as the number; for example, 5 selects the matching form and
                                // shows 5.
                                view?.findViewById<TextView>(R.id.textViewTotal)?.text =
                                    resources.getQuantityString(
                                        R.plurals.common_products_count,
                                        productItems.total,
                                        productItems.total
                                    )


                                firebaseAnalytics.logEvent(
                                    "is_search",
                                    bundleOf(
                                        "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString()
                                    )
                                )

                                appsFlyerInstance.trackEvent(
                                    "is_search",
                                    mapOf(
                                        "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString()
                                    )
                                )

                            } else {
                                view?.findViewById<RelativeLayout>(R.id.layoutInitial)?.isVisible =
                                    false
                                view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.isVisible =
                                    false
                                view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = true
                                view?.findViewById<TextView>(R.id.textViewTotal)?.isVisible = false

                                firebaseAnalytics.logEvent(
                                    "is_search",
                                    bundleOf(
                                        "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString(),
                                        "search_error" to getString(R.string.search_empty_title)
                                    )
                                )

                                appsFlyerInstance.trackEvent(
                                    "is_search",
                                    mapOf(
                                        "search" to view?.findViewById<EditText>(R.id.editTextSearch)?.text.toString(),
                                        "search_error" to getString(R.string.search_empty_title)
                                    )
                                )

                                // Rebuilt on every empty result, because an earlier Failure may
                                // have filled this notice from an exception and set a retry
                                // listener; passing null removes that listener.
                                view?.findViewById<NoticeView>(R.id.noticeView)?.let { noticeView ->
                                    noticeView.header = ""
                                    noticeView.animationRes = R.raw.no_results
                                    noticeView.title = getString(R.string.search_empty_title)
                                    noticeView.message = getString(R.string.search_empty_message)
                                    noticeView.setOnFailureRetryListener(null)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the toolbar for short queries and from both observers when the field is blank.
     * It shows only the initial panel.
     */
    internal fun showInitialState() {
        view?.findViewById<LoadingView>(R.id.loadingView)?.isVisible = false
        view?.findViewById<RelativeLayout>(R.id.layoutInitial)?.isVisible = true
        view?.findViewById<RecyclerView>(R.id.recyclerViewContent)?.isVisible = false
        view?.findViewById<NoticeView>(R.id.noticeView)?.isVisible = false
        view?.findViewById<TextView>(R.id.textViewTotal)?.isVisible = false
        // The start animation is replayed only when it is not already running, so repeated calls
        // don't restart it.
        view?.findViewById<LottieAnimationView>(R.id.animationViewStart)?.also {
            if (!it.isAnimating) it.replayAnimation()
        }
    }

    companion object {
        /**
         * Lets callers write SearchFragment(containerHead); the value is stored in the arguments
         * bundle that containerHead reads lazily.
         */
        operator fun invoke(containerHead: String): Fragment {
            val args = bundleOf(ARGUMENT_CONTAINER_HEAD to containerHead)

            return SearchFragment().apply {
                arguments = args
            }
        }

        // True when the query is too short to be searched
        private fun isTooShortForSearch(value: CharSequence) =
            value.length < SEARCH_QUERY_MINIMAL_LENGTH

        /**
         * With 3, "ab" keeps the initial state and "abc" starts a search.
         */
        private const val SEARCH_QUERY_MINIMAL_LENGTH = 3
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
    }

}
