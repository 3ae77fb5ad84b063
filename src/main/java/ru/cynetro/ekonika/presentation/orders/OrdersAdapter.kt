/*
 * Shows paged orders in a RecyclerView. The paging adapter uses DIFF_CALLBACK to match old and new
 * pages, inflates an item_order row for each holder, and binds each loaded Order into it. Each row
 * shows the date, the id with product count and price, a colored status and the address. Tapping a
 * row passes its Order to onOrdersClickListener.
 */
package ru.cynetro.ekonika.presentation.orders

import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_order.view.*

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Order
import ru.cynetro.ekonika.extensions.convertToFormattedDate
import ru.cynetro.ekonika.extensions.formatAsPrice
import ru.cynetro.ekonika.extensions.getStatusText
import ru.cynetro.ekonika.extensions.inflate

/**
 * Orders are the same item when their ids match, and unchanged when every field matches.
 */
private val DIFF_CALLBACK: DiffUtil.ItemCallback<Order> = object : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean = oldItem == newItem
}

class OrdersAdapter :
    PagedListAdapter<Order, OrdersAdapter.OrderViewHolder>(DIFF_CALLBACK) {

    /**
     * The default does nothing on tap. The click lambda reads this property when the tap happens,
     * so a later assignment also reaches rows that were already bound.
     */
    var onOrdersClickListener: (Order) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = parent.inflate(R.layout.item_order)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet. Such a recycled holder
        // keeps whatever it showed before.
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Order) {
            with(itemView) {
                textViewHeaderCreatedAt.text = resources.getString(R.string.orders_created_at, item.date.convertToFormattedDate())
                textViewHeaderMeta.text = resources.getString(
                    R.string.orders_meta,
                    item.id,
                    resources.getQuantityString(R.plurals.common_products_count, item.productsCount, item.productsCount),
                    item.amount.formatAsPrice()
                )
                textViewHeaderStatus.text = item.status.getStatusText().getString(resources)
                // Status codes CN, O, P and R get pewter_blue, and every other code, unknown ones
                // included, gets cashmere. The color is set in both branches so a recycled row
                // never keeps the previous order's color.
                if (item.status in listOf("CN", "O", "P", "R")) {
                    textViewHeaderStatus.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.pewter_blue,
                            null
                        )
                    )
                } else {
                    textViewHeaderStatus.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.cashmere,
                            null
                        )
                    )
                }
                textViewHeaderAddress.text = item.address
                // The listener is replaced on every bind, so a recycled row reports the Order it
                // currently shows.
                layoutRoot.setOnClickListener {
                    onOrdersClickListener.invoke(item)
                }
            }
        }
    }
}
