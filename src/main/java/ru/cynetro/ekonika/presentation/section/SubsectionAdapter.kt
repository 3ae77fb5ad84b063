/*
 * Shows paged product items in a RecyclerView row by row, with image, current and struck-out
 * price, favorite state and action labels. Row clicks and favorite-button taps go to listener
 * lambdas assigned from outside, with the item id and the row's current adapter position. The
 * caller then calls addFavorite or removeFavorite, which sets the item's flag and rebinds that
 * row.
 */
package ru.cynetro.ekonika.presentation.section

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_subsection_product.view.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.common.bindAction
import ru.cynetro.ekonika.presentation.utils.ProductAdapter

/**
 * Items count as the same product when ids match; contents are compared by full equality, so any
 * changed field causes a rebind.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProductItem>() {
    override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem) = oldItem == newItem
}

class SubsectionAdapter :
    PagedListAdapter<ProductItem, SubsectionAdapter.ProductViewHolder>(DIFF_CALLBACK),
    ProductAdapter {

    /**
     * Default no-op lambdas let rows be bound before a listener is assigned.
     */
    var onProductClickListener: (productId: String, position: Int) -> Unit = { _, _ -> }
    var onAddToFavoriteClickListener: (productId: String, title: String, view: ImageButton, position: Int) -> Unit =
        { _, _, _, _ -> }
    var onRemoveFromFavoritesClickListener: (productId: String, view: ImageButton, position: Int) -> Unit =
        { _, _, _ -> }

    private val favoritesLayer: MutableMap<String, ProductItem> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = parent.inflate(R.layout.item_subsection_product)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem returns null for a placeholder row that is not loaded yet; binding is then
        // skipped and the holder keeps whatever it last showed.
        getItem(position)?.let {
            holder.bind(it, position)
        }
    }

    fun isEmpty(): Boolean = itemCount == 0

    /**
     * Sets the flag on the held item itself, and notifyItemChanged rebinds the row so
     * buttonFavorites.isSelected picks up the new value.
     */
    fun addFavorite(position: Int) {
        getItem(position)?.isFavorite = true
        notifyItemChanged(position)
    }

    fun removeFavorite(position: Int) {
        getItem(position)?.isFavorite = false
        notifyItemChanged(position)
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Listeners read adapterPosition when clicked rather than the bound position, so they get
         * the row's current place even after the list has shifted.
         */
        fun bind(item: ProductItem, position: Int) = with(itemView) {

            imageViewProductPreview.loadImage(item.image)

            val price = calculateBiPrice(
                basePrice = item.basePrice,
                fixedPrice = item.fixedPrice,
                discountPrice = item.discountPrice
            )

            textViewProductPrice.setPrice(price.current)

            // The struck-out price shows only when the old price is positive; for example, old = 0
            // hides it.
            textViewProductStrikedPrice.visibility =
                if (price.old > 0) View.VISIBLE else View.GONE

            textViewProductStrikedPrice.setPrice(price.old)

            layoutRoot.setOnClickListener {
                onProductClickListener.invoke(item.id, adapterPosition)
            }

            buttonFavorites.isSelected = item.isFavorite
            // An unselected button asks the listener to add the item to favorites and a selected
            // one asks to remove it. The button state itself changes only on the rebind after
            // addFavorite or removeFavorite.
            buttonFavorites.setOnClickListener {
                favoritesLayer[item.id] = item.copy(isFavorite = buttonFavorites.isSelected)
                if (!buttonFavorites.isSelected) {
                    onAddToFavoriteClickListener.invoke(
                        item.id,
                        item.title,
                        buttonFavorites,
                        adapterPosition
                    )
                } else {
                    onRemoveFromFavoritesClickListener.invoke(
                        item.id,
                        buttonFavorites,
                        adapterPosition
                    )
                }
            }

            item.action.bindAction(textViewActionLabel, textViewProductDates)
        }
    }
}
