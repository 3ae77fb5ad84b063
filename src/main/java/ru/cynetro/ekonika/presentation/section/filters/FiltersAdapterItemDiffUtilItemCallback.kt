/*
 * Tells RecyclerView's DiffUtil which filter rows match between two lists and whether a matched
 * row must be redrawn. Rows of different kinds never match. Headers and footers always match their
 * own kind, and simple rows match by filter type. Headers count as unchanged when availability and
 * the min and max price texts agree, while other rows fall back to plain equality.
 */
package ru.cynetro.ekonika.presentation.section.filters

import androidx.recyclerview.widget.DiffUtil

class FiltersAdapterItemDiffUtilItemCallback : DiffUtil.ItemCallback<FiltersAdapterItem>() {
    override fun areItemsTheSame(oldItem: FiltersAdapterItem, newItem: FiltersAdapterItem): Boolean {
        return when {
            oldItem is FiltersAdapterItem.Header && newItem is FiltersAdapterItem.Header -> {
                true
            }
            oldItem is FiltersAdapterItem.Simple && newItem is FiltersAdapterItem.Simple -> {
                // Two simple rows are the same row when their filter type strings match, even if
                // their values differ.
                oldItem.filter.type == newItem.filter.type
            }
            oldItem is FiltersAdapterItem.Footer && newItem is FiltersAdapterItem.Footer -> {
                true
            }
            else -> {
                false
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: FiltersAdapterItem,
        newItem: FiltersAdapterItem
    ): Boolean {
        return if (oldItem is FiltersAdapterItem.Header && newItem is FiltersAdapterItem.Header) {
            // Headers are compared only by the availability switch and the price range
            var oldIsAvailable: Boolean? = null
            var oldPriceFrom: String? = null
            var oldPriceTo: String? = null
            // A value that is never found stays null, so two headers that both lack a price filter
            // are equal on that part.
            for (filter in oldItem.all) {
                if (filter.type == "available") {
                    // first() throws NoSuchElementException if an available filter has no values,
                    // and if several available filters appear the last one wins.
                    oldIsAvailable = filter.values.first().isChecked
                } else if (filter.type == "price") {
                    for (value in filter.values) {
                        if (value.id == "min") {
                            oldPriceFrom = value.text
                        } else if (value.id == "max") {
                            oldPriceTo = value.text
                        }
                    }
                }
            }
            var newIsAvailable: Boolean? = null
            var newPriceFrom: String? = null
            var newPriceTo: String? = null
            for (filter in newItem.all) {
                if (filter.type == "available") {
                    newIsAvailable = filter.values.first().isChecked
                } else if (filter.type == "price") {
                    for (value in filter.values) {
                        if (value.id == "min") {
                            newPriceFrom = value.text
                        } else if (value.id == "max") {
                            newPriceTo = value.text
                        }
                    }
                }
            }
            // For example, an old min of "100" and a new min of "200" gives false, so the header
            // is rebound, while a change only in other filters gives true.
            oldIsAvailable == newIsAvailable && oldPriceFrom == newPriceFrom && oldPriceTo == newPriceTo
        } else {
            // Simple and Footer are plain classes without their own equals, so this compares
            // references and a newly created row object counts as changed.
            oldItem == newItem
        }
    }
}
