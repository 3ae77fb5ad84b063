/*
 * Feeds paged purchase-history entries into a list. Each row inflates item_discount_card and is
 * filled by DiscountCardItemViewHolder, and CardInfoItemDiffUtilItemCallback compares rows as new
 * pages arrive.
 */
package ru.cynetro.ekonika.presentation.discountcard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CardInfoItem

class DiscountCardAdapter : PagedListAdapter<CardInfoItem, DiscountCardItemViewHolder>(CardInfoItemDiffUtilItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountCardItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_discount_card, parent, false)
        return DiscountCardItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscountCardItemViewHolder, position: Int) {
        // getItem can return null for a position whose page has not loaded yet, and such rows are
        // not bound.
        getItem(position)?.let {
            holder.bind(it, position)
        }
    }
}
