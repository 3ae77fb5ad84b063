/*
 * Shows one paged, two-column product grid inside a tab of the parent SectionFragment's
 * ViewPager2. It loads the grid through SubsectionViewModel once the parent's section data arrives
 * and this tab is current. The parent SectionViewModel supplies the loaded section, tab switches,
 * a hidden flag and a shared save state holding a tab index and a scroll position. The fragment
 * writes that state on product clicks and reads it back to restore scroll as items are inserted.
 * Filters travel through the activity-scoped SharedFiltersViewModel, and the visibility of the
 * loading, notice and list views follows load status, inserts and checkVision.
 */
package ru.cynetro.ekonika.presentation.section

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_subsection.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.models.SectionAndSubsectionSaveState
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.section.filters.SharedFiltersViewModel
import ru.cynetro.ekonika.presentation.utils.SimpleDividerItemDecoration
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class SubsectionFragment : BaseFragment() {

    companion object {
        /**
         * Lets callers write SubsectionFragment(id, alias, head, pos) like a constructor; the
         * bundle keys here must match the ones read back by the lazy properties below.
         */
        operator fun invoke(sectionId: String, alias: String, containerHead: String, position: Int): SubsectionFragment {
            return SubsectionFragment().apply {
                arguments = bundleOf(
                    "ARGUMENT_SECTION_ID" to sectionId,
                    "ARGUMENT_ALIAS" to alias,
                    "ARGUMENT_CONTAINER_HEAD" to containerHead,
                    "ARGUMENT_FRAGMENT_POSITION" to position
                )
            }
        }
    }

    @Inject
    lateinit var subsectionViewModelFactory: SubsectionViewModel.Factory

    override val layout: Int = R.layout.fragment_subsection

    /**
     * Falls back to an empty string when there are no arguments or the key is absent.
     */
    private val sectionId: String by lazy {
        arguments?.getString("ARGUMENT_SECTION_ID") ?: ""
    }

    private val alias: String by lazy {
        arguments?.getString("ARGUMENT_ALIAS") ?: ""
    }

    /**
     * Scoped to this fragment; the first access in onCreate needs the injected
     * subsectionViewModelFactory already set, or the lateinit read throws.
     */
    private val vm: SubsectionViewModel by viewModels {
        GenericSavedStateViewModelFactory(subsectionViewModelFactory, this, null)
    }
    /**
     * Throws ClassCastException if the parent is not a SectionFragment, so this fragment works
     * only as that fragment's child.
     */
    private val parentVm: SectionViewModel by lazy { (requireParentFragment() as SectionFragment).vm }

    private val sharedFiltersVm: SharedFiltersViewModel by activityViewModels()

    /**
     * Starts as a no-op, so tab or hidden-flag events that arrive before the section has loaded do
     * nothing.
     */
    private var refreshHandler: () -> Unit = {}

    // Kept in a field because a PagedList holds its callbacks only weakly.
    private val pagedListCallback = object : PagedList.Callback() {
        override fun onInserted(position: Int, count: Int) {
            // Each page inserted into the PagedList re-runs the check that decides whether the
            // grid may be shown.
            checkVision()
        }

        override fun onChanged(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
    }

    private val containerHead: String by lazy {
        arguments?.getString("ARGUMENT_CONTAINER_HEAD") ?: ContainerHead.CONTAINER_CATALOG
    }

    /**
     * The tab index of this page, compared with the pager's currentItem, the tab events and the
     * saved state; getInt yields 0 when the key is missing.
     */
    private val fragmentPosition: Int by lazy {
        arguments?.getInt("ARGUMENT_FRAGMENT_POSITION") ?: 0
    }

    private val subsectionAdapter: SubsectionAdapter
            by lazy {
                SubsectionAdapter().apply {
                    // Records this tab and the clicked adapter position in the parent's save
                    // state, so that on return the insert observer can scroll back to the product.
                    onProductClickListener = { productId, position ->
                        vm.navigateToProduct(productId, containerHead)
                        parentVm.sectionAndSubsectionSaveState.value =
                            SectionAndSubsectionSaveState(fragmentPosition, "", position)
                    }
                    // The position is passed through to the view model and comes back in the
                    // result event, so only that row is updated.
                    onAddToFavoriteClickListener = { productId, name, _, position ->
                        if (isNetworkConnected) {
                            vm.addToFavorites(productId, name, sectionId, position)
                        } else {
                            showErrorSnackbar(DelegatedString.res(R.string.error_network))
                        }
                    }
                    onRemoveFromFavoritesClickListener = { productId, _, position ->
                        if (isNetworkConnected) {
                            vm.removeFromFavorites(productId, position)
                        } else {
                            showErrorSnackbar(DelegatedString.res(R.string.error_network))
                        }
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router is configured with the container head before any navigation call can occur.
        vm.setupRouter(containerHead)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forwards edited filters to the view model; the section observer also writes
        // sharedFiltersVm.temp, so each loaded section's filters reach submitFilters as well.
        observe(sharedFiltersVm.temp) { filters ->
            vm.submitFilters(filters)
        }
    }

    override fun onResume() {
        super.onResume()
        // When the empty-result notice is showing, the parent's filter bar stays hidden on return
        // to this tab.
        if (noticeView?.visibility == View.VISIBLE) {
            (requireParentFragment() as SectionFragment).view
                ?.findViewById<LinearLayout>(R.id.layoutFilters)
                ?.visibility = View.GONE
        }
    }

    override fun onSetupLayout() {
        recyclerViewContent?.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = subsectionAdapter
            itemAnimator = null
            addItemDecoration(SimpleDividerItemDecoration(resources, subsectionAdapter))
            // Any touch drops the saved scroll position
            setOnTouchListener { view, _ ->
                parentVm.sectionAndSubsectionSaveState.value?.subsectionPosition = -1
                view.performClick()
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
                false
            }
        }
        subsectionAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                with(parentVm.sectionAndSubsectionSaveState.value) {
                    val position = this?.subsectionPosition ?: -1
                    // Restore the saved scroll position once items arrive
                    if (position >= 0) {
                        // Clamps to the last loaded item: a saved position of 45 with 20 items
                        // scrolls to 19, and later page inserts scroll again until item 45 exists.
                        val updatedPosition =
                            if (subsectionAdapter.itemCount <= position) subsectionAdapter.itemCount - 1
                            else position

                        recyclerViewContent?.scrollToPosition(updatedPosition)
                    }

                    // Shows the list when there is no saved position (or it is 0) and any item
                    // exists, or when enough items cover the saved position: saved 45 stays hidden
                    // at 40 items and shows at 60.
                    if (position <= 0 && subsectionAdapter.itemCount > 0 ||
                        position > 0 && subsectionAdapter.itemCount > position
                    ) {
                        loadingView?.visibility = View.GONE
                        noticeView?.visibility = View.GONE
                        recyclerViewContent?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onObserveLiveData() {
        observe(parentVm.catalogSectionLiveData) { result ->
            when (result) {
                is ProgressableTry.Completed -> {
                    when (val res = result.result) {
                        is Try.Success -> {
                            val sectionContainer = res.value

                            // Clears the previous products before the new section's list is
                            // requested.
                            subsectionAdapter.submitList(null)

                            // Captures this section so later tab or hidden-flag events reload the
                            // same data.
                            refreshHandler = {
                                vm.loadSubsection(sectionId, alias, sectionContainer)
                            }

                            val viewPager: ViewPager2? =
                                (requireParentFragment() as SectionFragment).view
                                    ?.findViewById(R.id.viewPager)
                            // Only the tab currently on screen loads at once; the others wait for
                            // currentTabLiveData.
                            if (viewPager?.currentItem == fragmentPosition) {
                                refreshHandler()
                            }
                        }
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
        observe(parentVm.currentTabLiveData) { (position, isNeedToRefresh) ->
            if (position == fragmentPosition && (subsectionAdapter.isEmpty() || isNeedToRefresh)) {
                refreshHandler()
            }
        }
        observe(parentVm.isHiddenFlagLiveData) {
            // Every hidden-flag emission reloads this tab, whichever tab is current.
            refreshHandler()
        }
        observe(vm.getSubsectionCatalogSectionLiveData()) { catalogSection ->
            sharedFiltersVm.submittedTotalProducts.postValue(catalogSection.total)
            parentVm.submitSubsectionFilters(catalogSection.filters)
            sharedFiltersVm.temp.value = catalogSection.filters
            sharedFiltersVm.sections.postValue(catalogSection.subsections)
            checkVision()
        }
        observe(vm.getFavoritesAddChangeResultLiveEvent()) { (position, result) ->
            when (result) {
                is Try.Failure -> showErrorSnackbar(result.convertToMessage())
                is Try.Success -> {
                    // A Success whose body reports success as false changes nothing and shows no
                    // message.
                    result.getOrNull()?.takeIf { it.success }
                        ?.apply {
                            subsectionAdapter.addFavorite(position)
                        }
                }
            }
        }
        observe(vm.getFavoritesRemoveChangeResultLiveEvent()) { (position, result) ->
            when (result) {
                is Try.Failure -> showErrorSnackbar(result.convertToMessage())
                is Try.Success -> {
                    result.getOrNull()?.takeIf { it.success }
                        ?.apply {
                            subsectionAdapter.removeFavorite(position)
                        }
                }
            }
        }
        observe(vm.getPagingFailMessageLiveData()) {
            showErrorSnackbar(it.parse().message)
        }
        // Flattens the LiveData of PagedList LiveData, so each new inner list replaces the one
        // observed before.
        observe(Transformations.switchMap(vm.getSubsectionLiveData()) { products -> products }) {
            subsectionAdapter.submitList(it)
            // A null snapshot means the callback fires only for future changes; the field keeps
            // the weakly held callback alive.
            it.addWeakCallback(null, pagedListCallback)
        }
        observe(vm.getStatusSubsectionLiveData()) { state ->
            when (state) {
                is ProgressableTry.InProgress -> {
                    loadingView?.visibility = View.VISIBLE
                    noticeView?.visibility = View.GONE
                    // INVISIBLE rather than GONE keeps the grid's layout space while loading.
                    recyclerViewContent?.visibility = View.INVISIBLE
                }
                is ProgressableTry.Completed -> {
                    val sectionFragment: SectionFragment =
                        (requireParentFragment() as SectionFragment)
                    when (val res = state.result) {
                        is Try.Success -> {
                            sectionFragment.view
                                ?.findViewById<LinearLayout>(R.id.layoutFilters)
                                ?.visibility = View.VISIBLE
                            val sections = res.value
                            // Offline is reported to the parent even after a successful load; an
                            // empty result shows the notice instead of the grid.
                            if (!isNetworkConnected) {
                                sectionFragment.onNetworkIsNotActive()
                            } else if (sections.isEmpty()) {
                                loadingView?.visibility = View.GONE
                                noticeView?.visibility = View.VISIBLE
                                recyclerViewContent?.visibility = View.GONE
                            }
                        }
                        is Try.Failure -> {
                            // On failure the parent handles the error and its filter bar is
                            // hidden, while this fragment only hides its loading view.
                            sectionFragment.onGetSectionFailure(res.exception)
                            sectionFragment.view
                                ?.findViewById<LinearLayout>(R.id.layoutFilters)
                                ?.visibility = View.GONE
                            loadingView?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    // Shows the list unless a saved position in this tab still waits for more items
    private fun checkVision() {
        val itemCount = subsectionAdapter.itemCount
        val currentPosition = parentVm.sectionAndSubsectionSaveState.value?.subsectionPosition ?: 0
        val sectionFragmentPosition =
            parentVm.sectionAndSubsectionSaveState.value?.sectionPosition ?: 0
        // Shows the grid unless the saved state points to this tab and not enough items are loaded
        // yet. With saved tab 1 and position 30, tab 1 at 20 items stays hidden, and any other tab
        // shows. A position of -1 after a touch always passes.
        if (itemCount > currentPosition || sectionFragmentPosition != fragmentPosition) {
            loadingView?.visibility = View.GONE
            noticeView?.visibility = View.GONE
            recyclerViewContent?.visibility = View.VISIBLE
        }
    }

    /**
     * Window insets are not applied in this fragment.
     */
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) = Unit
}
