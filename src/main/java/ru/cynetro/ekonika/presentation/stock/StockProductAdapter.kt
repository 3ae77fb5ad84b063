/*
 * Backs the grid of products on the stock screen with its own mutable copy of ProductItem rows,
 * each showing an image, a current price, an optional struck price and a favorites button. The
 * host receives clicks through three callback properties, which default to no-ops. The favorites
 * button picks add or remove from its selected state, and bind sets that state from
 * item.isFavorite. The flag itself changes only when the host later calls addFavorite or
 * removeFavorite with the row's position.
 */
package ru.cynetro.ekonika.presentation.stock

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.utils.ProductAdapter
import ru.cynetro.ekonika.presentation.utils.views.SquareFrameLayout

class StockProductAdapter : RecyclerView.Adapter<StockProductAdapter.ProductViewHolder>(),
    ProductAdapter {

    /**
     * Owned by the adapter; setItems copies into it, and the favorite methods change its elements
     * in place.
     */
    private val items = mutableListOf<ProductItem>()

    var onProductClickListener: ((productId: String, position: Int) -> Unit) = { _, _ -> }

    var onAddToFavoriteClickListener:
                ((productId: String, productTitle: String, favoritesButton: ImageButton, position: Int) -> Unit) =
        { _, _, _, _ -> }

    var onRemoveFromFavoritesClickListener: ((productId: String, favoritesButton: ImageButton, position: Int) -> Unit) =
        { _, _, _ -> }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(parent.inflate(R.layout.item_subsection_product))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // A position with no item leaves the holder showing whatever it last displayed.
        getItem(position)?.let { holder.bind(it, position) }
    }

    fun getItem(position: Int): ProductItem? {
        return items.getOrNull(position)
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen; null or empty just
     * clears the list.
     */
    fun setItems(items: List<ProductItem>?) {
        this.items.clear()
        if (!items.isNullOrEmpty()) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }

    private val favoritesLayer = mutableMapOf<String, ProductItem>()

    /**
     * For a valid position, flips the flag on the stored item and rebinds only that row, which
     * reselects its button.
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
         * position is captured at bind time and sent back with every click from this row.
         */
        fun bind(item: ProductItem, position: Int) {
            itemView.findViewById<ImageView>(R.id.imageViewProductPreview)
                .loadImage(item.image)
            calculateBiPrice(
                basePrice = item.basePrice,
                fixedPrice = item.fixedPrice,
                discountPrice = item.discountPrice
            ).let { price ->
                itemView.findViewById<TextView>(R.id.textViewProductPrice)
                    .setPrice(price.current)
                itemView.findViewById<TextView>(R.id.textViewProductStrikedPrice)
                    .run {
                        // A zero old price hides the struck price, so only discounted items show
                        // two prices.
                        visibility = if (price.old > 0.0) View.VISIBLE else View.GONE
                        setPrice(price.old)
                    }
            }
            itemView.findViewById<SquareFrameLayout>(R.id.layoutRoot).setOnClickListener {
                onProductClickListener(item.id, position)
            }
            itemView.findViewById<ImageButton>(R.id.buttonFavorites).isSelected = item.isFavorite
            itemView.findViewById<ImageButton>(R.id.buttonFavorites).setOnClickListener {
                // A click does not change the selection itself. For example, an unfavorited row
                // stays unselected until the host confirms and addFavorite rebinds it, so repeated
                // clicks before that each request an add.
                if (!itemView.findViewById<ImageButton>(R.id.buttonFavorites).isSelected) {
                    onAddToFavoriteClickListener(
                        item.id,
                        item.title,
                        itemView.findViewById(R.id.buttonFavorites),
                        position
                    )
                } else {
                    onRemoveFromFavoritesClickListener(
                        item.id,
                        itemView.findViewById(R.id.buttonFavorites),
                        position
                    )
                }
            }
        }
    }
}
