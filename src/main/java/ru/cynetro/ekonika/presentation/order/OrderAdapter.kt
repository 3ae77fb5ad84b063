/*
 * Shows one order's details as a scrollable list: submitOrder turns an OrderDetails into one
 * header row followed by one row per product, stores that list and redraws everything.
 * getItemViewType maps each row's subtype to a view-type constant, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder back and fills it. Product rows pass taps
 * to onProductClickListener, which is read at tap time, so callers may replace it at any point.
 */
package ru.cynetro.ekonika.presentation.order

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.OrderDetails
import ru.cynetro.ekonika.domain.entity.Product
import ru.cynetro.ekonika.extensions.convertToFormattedDate
import ru.cynetro.ekonika.extensions.formatAsPrice
import ru.cynetro.ekonika.extensions.getStatusText
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice

class OrderAdapter : RecyclerView.Adapter<OrderAdapter.OrderAdapterViewHolder>() {

    /**
     * Empty until submitOrder runs, so the list starts with no rows.
     */
    private var items: List<OrderAdapterItem> = emptyList()

    /**
     * The default does nothing, so taps are ignored until a caller assigns a handler.
     */
    var onProductClickListener: (Product) -> Unit = { }

    private fun setItems(value: List<OrderAdapterItem>) {
        items = value
        // Full refresh with no diffing: every visible row is rebound after each submit.
        notifyDataSetChanged()
    }

    /**
     * Receives the constants returned by getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderAdapterViewHolder {
        return when (viewType) {
            HEADER_VIEW_TYPE -> HeaderViewHolder(parent.inflate(R.layout.item_order_header))
            PRODUCT_VIEW_TYPE -> ProductViewHolder(parent.inflate(R.layout.item_order_product))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OrderAdapterItem.Header -> HEADER_VIEW_TYPE
            is OrderAdapterItem.OrderProduct -> PRODUCT_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: OrderAdapterViewHolder, position: Int) {
        val item = items[position]
        // The casts hold because getItemViewType and onCreateViewHolder pair Header with
        // HeaderViewHolder and OrderProduct with ProductViewHolder; a mismatch would throw
        // ClassCastException.
        when (item) {
            is OrderAdapterItem.Header -> {
                holder as HeaderViewHolder
                holder.bind(item)
            }
            is OrderAdapterItem.OrderProduct -> {
                holder as ProductViewHolder
                holder.bind(item)
            }
        }
    }

    /**
     * An order with 3 products yields 4 rows: the header at position 0, then products at 1 to 3 in
     * order.products order; an order with no products yields only the header.
     */
    fun submitOrder(order: OrderDetails) = setItems(sequence {
        yield(OrderAdapterItem.Header(order))
        yieldAll(order.products.map { OrderAdapterItem.OrderProduct(order, it) })
    }.toList())

    /**
     * Inner, so ProductViewHolder can reach the adapter's onProductClickListener.
     */
    open inner class OrderAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class HeaderViewHolder(itemView: View) : OrderAdapterViewHolder(itemView) {
        fun bind(item: OrderAdapterItem.Header) = with(itemView) {
            findViewById<TextView>(R.id.textViewHeaderStatus).text = item.order.status.getStatusText().getString(resources)
            // Statuses CN, O, P and R get pewter_blue text on solitude; any other status gets
            // white on cashmere. Both branches set both colours, so a recycled view keeps no
            // colour from an earlier bind.
            if (listOf("CN", "O", "P", "R").contains(item.order.status)) {
                findViewById<TextView>(R.id.textViewHeaderStatus).setTextColor(ResourcesCompat.getColor(resources, R.color.pewter_blue, null))
                findViewById<TextView>(R.id.textViewHeaderStatus).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.solitude, null))
            } else {
                findViewById<TextView>(R.id.textViewHeaderStatus).setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                findViewById<TextView>(R.id.textViewHeaderStatus).setBackgroundColor(ResourcesCompat.getColor(resources, R.color.cashmere, null))
            }
            findViewById<TextView>(R.id.textViewHeaderCreatedAt).text = resources.getString(
                R.string.orders_created_at,
                item.order.date.convertToFormattedDate()
            )
            // productsCount is passed twice: once to pick the plural form and once as the number
            // put into it.
            findViewById<TextView>(R.id.textViewHeaderMeta).text = resources.getString(
                R.string.order_meta,
                resources.getQuantityString(R.plurals.common_products_count, item.order.productsCount, item.order.productsCount),
                item.order.amount.formatAsPrice()
            )
            findViewById<TextView>(R.id.textViewHeaderAddress).text = item.order.address
            findViewById<TextView>(R.id.textViewHeaderDeliveryType).text = item.order.deliveryService.title
            findViewById<TextView>(R.id.textViewHeaderPaymentType).text = item.order.paymentType.title
            // A blank payment title hides the view instead of leaving an empty line.
            findViewById<TextView>(R.id.textViewHeaderPaymentType).isVisible = item.order.paymentType.title.isNotBlank()
        }
    }

    inner class ProductViewHolder(itemView: View) : OrderAdapterViewHolder(itemView) {
        fun bind(item: OrderAdapterItem.OrderProduct) = with(itemView) {
            findViewById<ImageView>(R.id.imageViewProductPreview).loadImage(item.product.preview)
            findViewById<TextView>(R.id.textViewProductTitle).text = item.product.title
            findViewById<TextView>(R.id.textViewProductCreatedAt).text = resources.getString(
                R.string.orders_created_at,
                item.order.date.convertToFormattedDate()
            )
            findViewById<TextView>(R.id.textViewProductMeta).apply {
                // The meta line is hidden on every product row.
                isVisible = false
            }
            findViewById<TextView>(R.id.textViewProductPrice).setPrice(item.product.price)
            findViewById<TextView>(R.id.textViewProductStrikedPrice).setPrice(item.product.basePrice)
            // The listener is replaced on each bind, so a recycled row reports its current product
            // rather than the one it showed before.
            findViewById<FrameLayout>(R.id.layoutProductRoot).setOnClickListener {
                onProductClickListener(item.product)
            }
        }
    }
}
