/*
 * Shows favorite products from a paged list in a staggered grid, with an optional loader row after
 * the last product. Pagination status comes in through setNetworkState, which adds, removes or
 * rebinds that trailing row, and both the item count and the view type depend on whether that
 * status is InProgress. Removing a favorite marks the item deleted and rebinds it so its view
 * collapses, while removedCount tracks how many hidden items are still in the list. submitList
 * resets that count, and onEmptyListener fires once no visible items remain. Clicks go out through
 * the listener properties that the owner assigns.
 */
package ru.cynetro.ekonika.presentation.favorites

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.common.bindAction
import ru.cynetro.ekonika.presentation.utils.ProductAdapter
import ru.cynetro.ekonika.presentation.utils.views.SquareFrameLayout
import ru.cynetro.ekonika.utils.ProgressableTry

/**
 * Rows are matched by id, and a matched row is rebound only when equals reports a difference.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductItem>() {
    override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem == newItem
}

class FavoritesAdapter : PagedListAdapter<ProductItem, RecyclerView.ViewHolder>(DIFF_CALLBACK), ProductAdapter {

    /**
     * Latest pagination status; it is null until the first setNetworkState call, and null means no
     * loader row.
     */
    private var paginateState: ProgressableTry<*>? = null

    /**
     * Items hidden through removeItem since the last submitList; it is subtracted from itemCount
     * to decide whether the list looks empty.
     */
    private var removedCount = 0

    /**
     * The listeners default to no-ops, so the adapter can be bound before the fragment assigns
     * them.
     */
    var onProductClickListener: (productId: String) -> Unit = {}
    var onRemoveFromFavoritesClickListener: (product: ProductItem, position: Int) -> Unit = { _, _ -> }
    var onEmptyListener: () -> Unit = {}

    /**
     * Layout resource ids double as view types, matching getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.item_favorites_loader -> NetworkStateItemViewHolder(parent.inflate(viewType))
        R.layout.item_favorites_product -> ProductViewHolder(parent.inflate(viewType))
        else -> throw IllegalArgumentException("Unknown viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_favorites_loader -> {
                (holder as NetworkStateItemViewHolder).bind(paginateState)
                (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).apply {
                    // The loader spans every column of the staggered grid, so it sits alone
                    // beneath the products.
                    isFullSpan = true
                }
            }
            R.layout.item_favorites_product -> {
                // getItem can return null, and then the holder keeps whatever it showed before.
                getItem(position)?.let { product ->
                    (holder as ProductViewHolder).bind(product, position)
                }
            }
        }
    }

    // A loader row is appended while the next page is in progress
    private fun hasExtraRow(): Boolean = paginateState?.let { it is ProgressableTry.InProgress } ?: false

    /**
     * Example: with 10 loaded products and status InProgress the count is 11, and position 10 is
     * the loader.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasExtraRow()) 1 else 0

    /**
     * Only the final position becomes the loader, and only while hasExtraRow holds.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.item_favorites_loader
        } else {
            R.layout.item_favorites_product
        }
    }

    /**
     * The extra-row flag is compared before and after the update so the RecyclerView gets one
     * matching notification. super.getItemCount() is the slot just after the last product, so with
     * 10 products the loader is inserted or removed at position 10.
     */
    fun setNetworkState(newNetworkState: ProgressableTry<*>) {
        val previousState = paginateState
        val hadExtraRow = hasExtraRow()
        paginateState = newNetworkState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            // The row is shown both before and after but the status differs, so only the last row
            // is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * A new list has nothing hidden yet, so the counter is reset before the list is handed over.
     */
    override fun submitList(pagedList: PagedList<ProductItem>?) {
        removedCount = 0
        super.submitList(pagedList)
    }

    // Removed items stay in the paged list and are only hidden
    fun removeItem(position: Int, item: ProductItem) {
        removedCount++
        item.isDeleted = true
        // Rebinding lets bind see isDeleted and collapse the row. When no visible items are left,
        // position 0 is notified instead. Example: itemCount 3 and removedCount reaching 3 gives
        // 0, so position 0 is rebound and onEmptyListener runs. itemCount includes the loader row
        // while it is shown.
        notifyItemChanged(if (itemCount - removedCount < 1) 0 else position, false)
        if (itemCount - removedCount == 0) {
            onEmptyListener.invoke()
        }
    }

    /**
     * Inner class, so bind can reach the adapter's listener properties.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Every row on this screen shows the same favorites icon, so it is set once at
            // creation rather than on each bind.
            itemView.findViewById<ImageButton>(R.id.buttonFavorites).setImageResource(R.drawable.ic_favorites_clean)
        }

        fun bind(item: ProductItem, position: Int) {
            // Deleted items collapse their root layout instead of leaving the list, so positions
            // in the paged list stay unchanged.
            if (item.isDeleted) {
                itemView.findViewById<SquareFrameLayout>(R.id.layoutRoot).apply {
                    visibility = View.GONE
                }
            } else {
                itemView.findViewById<SquareFrameLayout>(R.id.layoutRoot).apply {
                    visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imageViewProductPreview).apply {
                        loadImage(item.image)
                    }
                    // The struck-through old price is shown only when it is above zero.
                    val price = calculateBiPrice(item.basePrice, item.fixedPrice, item.discountPrice)
                    itemView.findViewById<TextView>(R.id.textViewProductPrice).apply {
                        setPrice(price.current)
                    }
                    itemView.findViewById<TextView>(R.id.textViewProductStrikedPrice).apply {
                        visibility = if (price.old > 0) View.VISIBLE else View.GONE
                        setPrice(price.old)
                    }
                    setOnClickListener { onProductClickListener(item.id) }
                }
                itemView.apply {
                    visibility = if (!item.isDeleted) View.VISIBLE else View.GONE
                    // The position captured at bind time goes to the view model and comes back to
                    // removeItem with the removal result.
                    itemView.findViewById<ImageButton>(R.id.buttonFavorites).setOnClickListener {
                        onRemoveFromFavoritesClickListener.invoke(item, position)
                    }
                    item.action.bindAction(
                        itemView.findViewById(R.id.textViewActionLabel),
                        itemView.findViewById(R.id.textViewProductDates)
                    )
                }
            }
        }
    }
}
