/*
 * Binds one history entry. The first row gets a header, and each row gets a summary line with the
 * pluralised product count and the formatted amount, the formatted date, and a nested product
 * list. The nested RecyclerView gets its layout manager and adapter once per holder in init. bind
 * only swaps that adapter's items, so a recycled holder reuses the same nested list.
 */
package ru.cynetro.ekonika.presentation.discountcard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.extensions.convertToFormattedDate
import ru.cynetro.ekonika.extensions.formatAsPrice

class DiscountCardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val productsAdapter by lazy { DiscountCardProductsAdapter() }

    init {
        itemView.findViewById<RecyclerView>(R.id.recyclerViewProducts).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = productsAdapter
        }
    }

    fun bind(item: CardInfoItem, position: Int) {
        // position is the adapter position passed in by DiscountCardAdapter. Only row 0 shows the
        // meta title, which then acts as a heading for the whole list.
        itemView.findViewById<TextView>(R.id.textViewMetaTitle).visibility = if (position == 0) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.textViewSummary).text = itemView.resources.getString(
                R.string.order_meta,
                itemView.resources.getQuantityString(R.plurals.common_products_count, item.productsCount, item.productsCount),
                item.amount.formatAsPrice()
        )
        itemView.findViewById<TextView>(R.id.textViewDate).text = item.date.convertToFormattedDate()
        productsAdapter.items = item.items
    }

}
