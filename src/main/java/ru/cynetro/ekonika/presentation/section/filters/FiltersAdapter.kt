/*
 * Shows a catalog filter list as RecyclerView rows: one header row followed by one simple row for
 * each ordinary filter. submitFilters builds that list. The header item carries the full filter
 * list, while availability, price and "type" filters get no row of their own. On each bind, the
 * adapter copies its price strings and listener lambdas into the holder. Set them before rows are
 * bound, because a later change reaches a row only when it is bound again.
 */
package ru.cynetro.ekonika.presentation.section.filters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.ListAdapter
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter

class FiltersAdapter : ListAdapter<FiltersAdapterItem, FiltersViewHolder>(FiltersAdapterItemDiffUtilItemCallback()) {

    /**
     * These are handed to the header holder at bind time, so a new value shows only after the
     * header is rebound.
     */
    var minPrice: String? = null
    var maxPrice: String? = null
    var onFilterClickListener: (CatalogDetailedFilter) -> Unit = {}
    var onFilterClearClickListener: (CatalogDetailedFilter) -> Unit = {}
    var onFilterPriceChangeListener: (String, String) -> Unit = { _, _ -> }
    var onFilterAvailableChangeListener: (String, Boolean) -> Unit = { _, _ -> }
    var onSliderPriceChangeListener: (String, String) -> Unit = { _, _ -> }
    var onFilterPriceChangeClick: (EditText) -> Unit = { }

    /**
     * The codes 0, 1 and 2 must match getItemViewType. For example, a Simple item reports 1 and
     * gets item_filters_simple.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiltersViewHolder = when (viewType) {
        0 -> FiltersViewHolder.Header(LayoutInflater.from(parent.context).inflate(R.layout.item_filters_header, parent, false))
        1 -> FiltersViewHolder.Simple(LayoutInflater.from(parent.context).inflate(R.layout.item_filters_simple, parent, false))
        2 -> FiltersViewHolder.Footer(LayoutInflater.from(parent.context).inflate(R.layout.item_filters_footer, parent, false))
        else -> throw IllegalArgumentException("Illegal VIEW_TYPE")
    }

    /**
     * This when has no else branch, so these three cases must cover every item kind.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FiltersAdapterItem.Header -> 0
        is FiltersAdapterItem.Simple -> 1
        is FiltersAdapterItem.Footer -> 2
    }

    override fun onBindViewHolder(holder: FiltersViewHolder, position: Int) {
        // The trailing let makes this when an expression, so the compiler insists that every item
        // kind is handled.
        when (val item = getItem(position)) {
            is FiltersAdapterItem.Header -> (holder as FiltersViewHolder.Header).apply {
                minPrice = this@FiltersAdapter.minPrice
                maxPrice = this@FiltersAdapter.maxPrice
                // Writes the header's edited availability / price bounds back into its filter list
                updateItem = { available, minPrice, maxPrice ->
                    val all = (getItem(adapterPosition) as FiltersAdapterItem.Header).all
                    val list = all.map {
                        // Only the first matching branch runs. A price filter takes the min text
                        // when minPrice is given, and the max text only when minPrice is null.
                        when {
                            // Availability is a single flag, so every value of that filter gets
                            // the same isChecked.
                            it.type == "available" && available != null -> it.copy(values = it.values.map { it.copy(isChecked = available) })
                            it.type == "price" && minPrice != null -> it.copy(values = it.values.map { if (it.id == "min") it.copy(text = minPrice.toString()) else it })
                            it.type == "price" && maxPrice != null -> it.copy(values = it.values.map { if (it.id == "max") it.copy(text = maxPrice.toString()) else it })
                            else -> it
                        }
                    }
                    (getItem(adapterPosition) as FiltersAdapterItem.Header).all = list
                }
                // These are the adapter's current lambdas at bind time, and they are captured per
                // bind.
                onFilterAvailableChangeListener = this@FiltersAdapter.onFilterAvailableChangeListener
                onFilterPriceChangeListener = this@FiltersAdapter.onFilterPriceChangeListener
                onSliderPriceChangeListener = this@FiltersAdapter.onSliderPriceChangeListener
                onFilterPriceChangeClick = this@FiltersAdapter.onFilterPriceChangeClick
            }.bind(item)
            is FiltersAdapterItem.Simple -> (holder as FiltersViewHolder.Simple).apply {
                onFilterClickListener = this@FiltersAdapter.onFilterClickListener
                onFilterClearClickListener = this@FiltersAdapter.onFilterClearClickListener
            }.bind(item)
            is FiltersAdapterItem.Footer -> (holder as FiltersViewHolder.Footer).bind(item)
        }.let { }
    }

    /**
     * For example, filters [price, available, size, color] become Header(all four), Simple(size)
     * and Simple(color).
     */
    fun submitFilters(filters: List<CatalogDetailedFilter>) {
        submitList(sequence {
            yield(FiltersAdapterItem.Header(filters))
            yieldAll(filters.filter { it.type != "available" && it.type != "price" && it.type != "type" }.map { FiltersAdapterItem.Simple(it) })
        }.toList())
    }

}
