/*
 * Shows one catalog filter's values as a checkable list and writes the user's choice back to an
 * activity-scoped shared view model. The filter and a container key arrive in the arguments bundle
 * built by invoke. onCreate passes the key to the view model, so the router exists before the
 * toolbar or submit button navigates back.
 */
package ru.cynetro.ekonika.presentation.section.filters

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_filter_values.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead

class FilterValuesFragment : BaseFragment() {

    companion object {

        /**
         * Lets callers write FilterValuesFragment(filter). Both values go into arguments, so they
         * survive recreation; the container defaults to the catalog head.
         */
        operator fun invoke(
            filter: CatalogDetailedFilter,
            containerHead: String = ContainerHead.CONTAINER_CATALOG
        ): FilterValuesFragment = FilterValuesFragment().apply {
            arguments = bundleOf(
                ARGUMENT_FILTER to filter,
                ARGUMENT_CONTAINER_HEAD to containerHead
            )
        }
    }

    @Inject
    lateinit var filterValuesModelFactory: FilterValuesViewModel.Factory
    override val layout: Int = R.layout.fragment_filter_values
    override val shouldShowBottomNavigationBar: Boolean = false

    val vm: FilterValuesViewModel by viewModels {
        GenericSavedStateViewModelFactory(filterValuesModelFactory, this, null)
    }
    /**
     * Scoped to the activity, so other fragments of that activity see the list written here.
     */
    private val sharedFiltersVm: SharedFiltersViewModel by activityViewModels()
    /**
     * The first access throws IllegalArgumentException if the arguments lack the filter.
     */
    private val filter by lazy {
        arguments?.getParcelable<CatalogDetailedFilter>(ARGUMENT_FILTER)
            ?: throw IllegalArgumentException("ARGUMENT_FILTERS is required")
    }
    private val containerHead by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD is required")
    }
    private val valuesAdapter by lazy { FilterValuesAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before navigateToBack, which uses the router set here.
        vm.setupRouter(containerHead)
    }

    private fun resetItems() {
        // Copies come from the argument's values, so every item becomes unchecked; the shared
        // model changes only on submit.
        valuesAdapter.submitList(filter.values.map { it.copy(isChecked = false) })
    }

    override fun onSetupLayout() {
        toolbar.setNavigationOnClickListener { vm.navigateToBack() }

        tvToolbar.text = filter.title

        with(recyclerViewFilter) {
            layoutManager = LinearLayoutManager(requireContext())
            valuesAdapter.submitList(filter.values)
            adapter = valuesAdapter
        }

        textViewDiscard.setOnClickListener { resetItems() }

        layoutAvailableItems.visibility = View.GONE

        // Replaces the filter of the same type in the shared list with the checked values
        layoutSubmit.setOnClickListener {
            // An item is checked only if its id is among the adapter's checked ids: values 1, 2, 3
            // with {2} checked leave only 2 checked.
            val filter = filter.copy(values = filter.values.map {
                it.copy(isChecked = valuesAdapter.getChecked().any { id -> id == it.id })
            })

            // With no list in modified, temp stays as it is, but navigation back still happens.
            sharedFiltersVm.modified.value?.let { oldFilters ->
                sharedFiltersVm.temp.value = oldFilters.map {
                    if (it.type == this.filter.type) filter else it
                }
            }
            vm.navigateToBack()
        }
    }

    override fun onObserveLiveData() = Unit
}

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_FILTER = "ARGUMENT_FILTERS"
