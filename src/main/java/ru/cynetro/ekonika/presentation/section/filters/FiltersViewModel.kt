/*
 * Backs the filters screen. It moves back or into one filter's values screen through a router
 * taken from a per-container holder. It also requests the catalog section for the chosen filters
 * and posts each state it collects to availableTotalLiveData. setupRouter must run before any
 * navigation call, because it sets the lateinit router and container name.
 */
package ru.cynetro.ekonika.presentation.section.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogParameters
import ru.cynetro.ekonika.domain.entity.toRequestValues
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.toMinMax
import ru.terrakok.cicerone.Router

class FiltersViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getCatalogSectionUseCase: GetCatalogSectionUseCase,
    private val cache: Cache,
) : ViewModel() {

    /**
     * Both are set only in setupRouter, and reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router

    /**
     * Written from a coroutine with postValue, which can merge quick successive updates so
     * observers only get the latest. The public property exposes it read-only.
     */
    private val mutableAvailableTotalLiveData = MutableLiveData<ProgressableTry<CatalogDetailedSection>>()
    val availableTotalLiveData: LiveData<ProgressableTry<CatalogDetailedSection>>
        get() = mutableAvailableTotalLiveData

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    /**
     * Leaves the current screen of this container's navigation stack.
     */
    fun navigateToBack() {
        router.exit()
    }

    /**
     * Pushes the values screen onto this container's stack and hands the same containerHead to it.
     */
    fun navigateToFilterValues(filter: CatalogDetailedFilter) {
        router.navigateTo(
            screenFragment(FilterValuesFragment(filter, containerHead))
        )
    }

    private var loadAvailableTotalJob: Job? = null

    fun loadAvailableTotal(sectionId: String, filters: List<CatalogDetailedFilter>) {
        // An earlier count still on its way is cancelled, so it cannot overwrite this one.
        loadAvailableTotalJob?.cancel()
        loadAvailableTotalJob = viewModelScope.launch {
            // The pair from toMinMax becomes the min and max of the price entry, which is sent
            // with an empty values list.
            val (from, to) = filters.toMinMax()
            val priceFilter = mapOf(
                "price" to mapOf(
                    "values" to emptyList<Any>(),
                    "min" to from,
                    "max" to to,
                )
            )
            // Cancelling the job stops this collection, so a stale response is not posted after a
            // newer request has started.
            progressable {
                // The !! throws when no city is cached or the cached city has no id.
                val cityId = cache.city?.id!!
                val params = CatalogParameters(
                    cityId,
                    sectionId,
                    0,
                    0,
                    filters.toRequestValues() + priceFilter,
                )
                // Params wraps the parameters and run passes them to execute, and the result is
                // what this block returns to progressable.
                GetCatalogSectionUseCase.Params(params).run { getCatalogSectionUseCase.execute(this) }
            }.collect(mutableAvailableTotalLiveData::postValue)
        }
    }

    /**
     * Injected with the three shared dependencies, while create supplies a SavedStateHandle for
     * each new view model.
     */
    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getCatalogSectionUseCase: GetCatalogSectionUseCase,
        private val cache: Cache,
    ) : ViewModelFactory<FiltersViewModel> {

        override fun create(handle: SavedStateHandle): FiltersViewModel {
            return FiltersViewModel(handle, localCiceroneHolder, getCatalogSectionUseCase, cache)
        }
    }
}
