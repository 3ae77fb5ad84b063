/*
 * Screen that edits a catalog section's filters and shows how many products match before they are
 * applied. The starting filters come from the arguments and are copied into the activity-scoped
 * SharedFiltersViewModel's modified list in onCreate. After that, every adapter callback, the
 * discard action and any value returned through temp replace that list. Each change to modified
 * redraws the adapter and asks FiltersViewModel for a new total, and a successful result relabels
 * the submit button. Submit copies modified into temp and navigates back, which is how the chosen
 * filters leave this screen.
 */
package ru.cynetro.ekonika.presentation.section.filters

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_filters.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_TOTAL = "ARGUMENT_TOTAL"
private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_FILTERS = "ARGUMENT_FILTERS"
/**
 * These are the same type and value keys as the adapter constants, so keep them in sync.
 */
private const val PRICE_TYPE = "price"
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"
private const val AVAILABLE_TYPE = "available"

class FiltersFragment : BaseFragment() {

    companion object {
        /**
         * Lets callers write FiltersFragment(sectionId, total, filters). The values stored here
         * are read back by the sectionId, total and filters delegates below.
         */
        operator fun invoke(
            sectionId: String,
            total: Int,
            filters: List<CatalogDetailedFilter>,
            screenContainerTag: String = ContainerHead.CONTAINER_CATALOG
        ): FiltersFragment = FiltersFragment().apply {
            arguments = bundleOf(
                ARGUMENT_SECTION_ID to sectionId,
                ARGUMENT_TOTAL to total,
                ARGUMENT_FILTERS to ArrayList(filters),
                ARGUMENT_CONTAINER_HEAD to screenContainerTag
            )
        }
    }

    @Inject
    lateinit var filtersViewModelFactory: FiltersViewModel.Factory

    @Inject
    lateinit var preferences: Preferences

    override val layout: Int = R.layout.fragment_filters
    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Built on first access through the saved-state factory wrapper; onCreate is the first to
     * touch it, through setupRouter.
     */
    val vm: FiltersViewModel by viewModels {
        GenericSavedStateViewModelFactory(filtersViewModelFactory, this, null)
    }
    /**
     * Activity-scoped, so other fragments of the same activity share the modified and temp lists
     * with this one.
     */
    private val sharedFiltersVm: SharedFiltersViewModel by activityViewModels()

    /**
     * Each argument is read once, on first use; missing arguments fall back to defaults instead of
     * failing.
     */
    private val sectionId by lazy { arguments?.getString(ARGUMENT_SECTION_ID) ?: "" }
    private val total by lazy { arguments?.getInt(ARGUMENT_TOTAL) ?: 0 }
    private val filters by lazy {
        arguments?.getParcelableArrayList<CatalogDetailedFilter>(ARGUMENT_FILTERS).orEmpty()
    }
    private val filtersAdapter by lazy { FiltersAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up the router before anything can navigate; with no tag it uses the same catalog
        // container as invoke's default.
        vm.setupRouter(arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: ContainerHead.CONTAINER_CATALOG)
        // Runs on every onCreate, so a recreated fragment resets modified to the arguments'
        // filters.
        sharedFiltersVm.modified.value = filters
    }

    // Applies change to the values of the filter of the given type in the edited list
    private fun update(type: String, change: (CatalogDetailedFilter) -> CatalogDetailedFilter) {
        // Filters of other types pass through unchanged. If modified holds no list, orEmpty turns
        // it into an empty list, so nothing changes.
        sharedFiltersVm.modified.value = sharedFiltersVm.modified.value.orEmpty()
            .map { if (it.type == type) change(it) else it }
    }

    /**
     * Only the values with ids min and max get new text; example: updatePrice("500", "3000") gives
     * min 500 and max 3000, other price values keep theirs.
     */
    private fun updatePrice(from: String, to: String) = update(PRICE_TYPE) { filter ->
        filter.copy(values = filter.values.map {
            it.copy(text = if (it.id == MIN_PRICE) from else if (it.id == MAX_PRICE) to else it.text)
        })
    }

    private fun showTotal(count: Int) {
        // getQuantityString picks the plural form from count and formats count into it; that
        // phrase then fills the submit label.
        buttonSubmit.text = getString(
            R.string.filters_submit,
            resources.getQuantityString(R.plurals.common_products_count, count, count)
        )
    }

    override fun onSetupLayout() {
        toolbar.setNavigationOnClickListener { vm.navigateToBack() }
        // Shows the argument total until loadAvailableTotal delivers a successful count.
        showTotal(total)

        // These bounds may be null, as the discard handler's fallbacks show.
        filtersAdapter.minPrice = preferences.minPrice
        filtersAdapter.maxPrice = preferences.maxPrice
        // Opens the values screen for the tapped filter; the user's choice comes back through
        // temp.
        filtersAdapter.onFilterClickListener = { vm.navigateToFilterValues(it) }
        // Clear always unchecks every value of the filter; price texts are left as they are.
        filtersAdapter.onFilterClearClickListener = { filter ->
            update(filter.type) { it.copy(values = it.values.map { value -> value.copy(isChecked = false) }) }
        }
        // Unlike clear, the availability switch sets every value of that type to the switch's own
        // state.
        filtersAdapter.onFilterAvailableChangeListener = { type, isChecked ->
            update(type) { it.copy(values = it.values.map { value -> value.copy(isChecked = isChecked) }) }
        }
        // Typed fields and the slider share one handler, so both write the same min and max texts.
        filtersAdapter.onFilterPriceChangeListener = ::updatePrice
        filtersAdapter.onSliderPriceChangeListener = ::updatePrice

        recyclerViewFilters.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewFilters.adapter = filtersAdapter

        // Discard resets the values and the price range to the section's own bounds
        textViewDiscard.setOnClickListener {
            // Starts from the arguments' filters, not from modified, so any edit not yet submitted
            // is dropped.
            sharedFiltersVm.modified.value = filters.map { filter ->
                filter.copy(values = filter.values.map {
                    when {
                        filter.type == PRICE_TYPE && it.id == MIN_PRICE -> it.copy(text = preferences.minPrice ?: it.text)
                        filter.type == PRICE_TYPE && it.id == MAX_PRICE -> it.copy(text = preferences.maxPrice ?: it.text)
                        // Availability values keep their checked state from the arguments; every
                        // other value, including any other price value, is unchecked.
                        filter.type == AVAILABLE_TYPE -> it
                        else -> it.copy(isChecked = false)
                    }
                })
            }
        }

        buttonSubmit.setOnClickListener {
            // Writing temp before navigating back hands the edited list to whatever observes temp.
            sharedFiltersVm.temp.value = sharedFiltersVm.modified.value
            vm.navigateToBack()
        }
    }

    override fun onObserveLiveData() {
        // A filter picked on the values screen comes back through temp
        sharedFiltersVm.temp.observe { sharedFiltersVm.modified.value = it }
        // Every change, including the seed from onCreate, redraws the list and requests a fresh
        // total for the section with the edited filters.
        sharedFiltersVm.modified.observe {
            filtersAdapter.submitFilters(it)
            vm.loadAvailableTotal(sectionId, it)
        }
        vm.availableTotalLiveData.observe {
            // In-progress and failed loads are ignored, so the button keeps the last good total.
            if (it is ProgressableTry.Completed) {
                val result = it.result
                if (result is Try.Success) showTotal(result.value.total)
            }
        }
    }
}
