/*
 * Tells DiffUtil that filter values with the same id are the same row, and that their contents
 * match only when equals holds. A value whose id is kept but whose content changed is therefore
 * updated in place.
 */
package ru.cynetro.ekonika.presentation.section.filters

import androidx.recyclerview.widget.DiffUtil
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue

class CatalogDetailedFilterValueDiffUtilItemCallback : DiffUtil.ItemCallback<CatalogDetailedFilterValue>() {
    override fun areItemsTheSame(oldItem: CatalogDetailedFilterValue, newItem: CatalogDetailedFilterValue): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CatalogDetailedFilterValue, newItem: CatalogDetailedFilterValue): Boolean =
        oldItem == newItem
}
