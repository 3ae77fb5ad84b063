/*
 * Keeps filter state that several screens share in one ViewModel, plus lookups over a filter list.
 * clearLiveData swaps in new holders, so observers of the old ones receive nothing more.
 */
package ru.cynetro.ekonika.presentation.section.filters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSubsection
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent

/**
 * Filter type that getValueText searches.
 */
private const val PRICE_TYPE = "price"

class SharedFiltersViewModel : ViewModel() {

    var modified = MutableLiveData<List<CatalogDetailedFilter>>()
    var temp = MutableLiveData<List<CatalogDetailedFilter>>()
    var submittedTotalProducts = MutableLiveData<Int>()
    var sections = SingleLiveEvent<List<CatalogDetailedSubsection>>()

    /**
     * submittedTotalProducts keeps its holder and value.
     */
    fun clearLiveData() {
        modified = MutableLiveData()
        temp = MutableLiveData()
        sections = SingleLiveEvent()
    }

    /**
     * The first value with a matching id inside "price"-type filters wins. Returns null if nothing
     * matches.
     */
    fun getValueText(filter: List<CatalogDetailedFilter>, id: String): String? {
        filter.forEach {
            if (it.type == PRICE_TYPE) {
                it.values.forEach { value ->
                    if (value.id == id) {
                        return value.text
                    }
                }
            }
        }
        return null
    }

    /**
     * Matches id against the filter type. first() throws if that filter has no values.
     */
    fun getCheckedValue(filter: List<CatalogDetailedFilter>, id: String): Boolean? {
        filter.forEach {
            if (it.type == id) {
                return it.values.first().isChecked
            }
        }
        return null
    }
}
