/*
 * Shows a searchable list of cities and publishes the tapped city to an activity-scoped shared
 * view model. Arguments from the companion invoke decide three things: modal mode, the container
 * head given to the view model's router, and whether the toolbar arrow shows. onCreate passes the
 * head to the view model before any click handler can call its navigation methods. onSetupLayout
 * wires the search toolbar to filtering and sets the adapter's tap callback. onObserveLiveData
 * turns each loading, failure, empty or non-empty state into which of the loading view, list and
 * notice view is visible.
 */
package ru.cynetro.ekonika.presentation.cities

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.presentation.utils.views.SearchStatus
import ru.cynetro.ekonika.presentation.utils.views.SearchToolbar
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_IS_MODAL = "ARGUMENT_IS_MODAL"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

class CitiesFragment : BaseFragment(), OnBackPressedListener {

    companion object {
        private const val ARGUMENT_IS_SHOW_ARROW = "ARGUMENT_IS_SHOW_ARROW_CITIES_FRAGMENT"

        /**
         * Builds the fragment and always puts all three keys in the bundle, so the containerHead
         * check passes for any fragment made here, even with the default empty head.
         */
        operator fun invoke(
            isModal: Boolean,
            containerHead: String = "",
            isShowArrow: Boolean = true
        ): Fragment = CitiesFragment().apply {
            arguments = bundleOf(
                ARGUMENT_IS_MODAL to isModal,
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_IS_SHOW_ARROW to isShowArrow
            )
        }
    }

    @Inject
    lateinit var citiesAdapter: CitiesAdapter

    @Inject
    lateinit var citiesViewModelFactory: CitiesViewModel.Factory

    override val shouldShowBottomNavigationBar: Boolean = false

    override val layout: Int = R.layout.fragment_cities

    /**
     * The injected factory is wrapped with this fragment, so the view model is scoped to the
     * fragment.
     */
    private val vm: CitiesViewModel by viewModels(factoryProducer = {
        GenericSavedStateViewModelFactory(citiesViewModelFactory, this)
    })

    /**
     * Scoped to the activity, so the picked city outlives this fragment for any holder of the same
     * activity-scoped instance.
     */
    private val sharedVm: SharedCitiesViewModel by activityViewModels()

    private val isModal: Boolean by lazy { arguments?.getBoolean(ARGUMENT_IS_MODAL) ?: false }
    /**
     * getBoolean returns false for a key missing from an existing bundle, so the true fallback
     * applies only when arguments itself is null.
     */
    private val isShowArrow: Boolean by lazy { arguments?.getBoolean(ARGUMENT_IS_SHOW_ARROW) ?: true }
    /**
     * Throws on first access if arguments or the key is missing. onCreate reads it first, so a
     * fragment built without invoke fails at creation.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setupRouter(containerHead)
    }

    override fun onSetupLayout() {
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        // Both title states get the same font and color, so the title looks the same whether
        // collapsed or expanded.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutCitiesFragment).apply {
            setCollapsedTitleTypeface(typeface)
            setExpandedTitleTypeface(typeface)
            setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
            setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
        }
        requireView().findViewById<SearchToolbar>(R.id.toolbarCitiesFragment).apply {
            setTextColor(R.color.dusk)
            // The this@CitiesFragment label is needed because inside apply an unqualified name
            // would resolve to the toolbar's own property.
            keyboardDispatcher = this@CitiesFragment.keyboardDispatcher
            // Each text change refilters through the view model, and the results come back through
            // citiesLiveData.
            onTextChangeListener = { vm.filterCities(it) }
            if (!isShowArrow) navigationIcon = null
            // Collapse the app bar while searching; expand it back only when the list is scrolled to the top
            onSearchStatusChangeListener = {
                when (searchStatus) {
                    SearchStatus.OPENED -> requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
                        .setExpanded(false)
                    else -> if (requireView().findViewById<RecyclerView>(R.id.recyclerViewContent)
                            .computeVerticalScrollOffset() == 0
                    ) {
                        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
                    }
                }
            }
            setNavigationOnClickListener {
                // In the non-modal case this matches onBackPressed. When modal, it navigates back
                // itself, whereas onBackPressed returns false and leaves back handling to its
                // caller.
                if (isModal) vm.navigateToBack() else vm.closeAppIfNotSelected()
            }
        }

        citiesAdapter.onItemClickListener = {

            sharedVm.city.postValue(it)
            if (isModal) {
                vm.navigateToBack()
            } else {
                vm.selectCity(it)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = citiesAdapter
        }
    }

    override fun onObserveLiveData() {
        observe(vm.citiesLiveData) {
            // Visibility is updated for every state first. Only a successful result then replaces
            // the adapter's rows.
            onStatusSearchChange(it)
            when (it) {
                is ProgressableTry.Completed -> {
                    when (val result = it.result) {
                        is Try.Success -> {
                            // An empty success also clears the rows, so no stale cities remain
                            // behind the empty notice. A failure keeps the old rows but hides the
                            // list.
                            citiesAdapter.items = result.value
                            citiesAdapter.notifyDataSetChanged()
                        }
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Exactly one of the loading view, list and notice view is made visible for each state. For
     * example, a success with zero cities shows only the notice, filled with the empty-list text.
     */
    private fun onStatusSearchChange(data: ProgressableTry<List<City>>) {
        when (data) {
            is ProgressableTry.InProgress -> {
                requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
            }
            is ProgressableTry.Completed -> {
                when (val result = data.result) {
                    is Try.Failure -> {
                        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                        // The notice content comes from the exception, and its retry button asks
                        // the view model to request the cities again.
                        requireView().findViewById<NoticeView>(R.id.noticeView).setFromException(result.exception)
                        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
                        requireView().findViewById<NoticeView>(R.id.noticeView)
                            .setOnFailureRetryListener { vm.requestCity() }
                    }
                    is Try.Success -> {
                        if (result.value.isNotEmpty()) {
                            requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                            requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
                        } else {
                            requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                            requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
                            requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
                            requireView().findViewById<NoticeView>(R.id.noticeView).apply {
                                // Every notice field is set here, including the cleared header and
                                // the removed retry listener, because the same notice may still
                                // hold text and a retry listener from an earlier failure.
                                header = ""
                                animationRes = R.raw.no_cities
                                title = getString(R.string.cities_notice_empty_title)
                                message = getString(R.string.cities_notice_empty_message)
                                setOnFailureRetryListener(null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when it closed an open search. Otherwise it returns false so the caller
     * handles back, after calling closeAppIfNotSelected when not modal.
     */
    override fun onBackPressed(): Boolean {
        var isConsumed = false
        val searchStatus = requireView().findViewById<SearchToolbar>(R.id.toolbarCitiesFragment).searchStatus
        if (searchStatus == SearchStatus.OPENED) {
            requireView().findViewById<SearchToolbar>(R.id.toolbarCitiesFragment).searchStatus = SearchStatus.CLOSED
            isConsumed = true
        } else {
            if (!isModal) vm.closeAppIfNotSelected()
        }
        return isConsumed
    }
}
