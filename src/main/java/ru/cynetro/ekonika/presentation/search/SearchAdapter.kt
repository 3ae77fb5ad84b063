/*
 * Shows paged product search results as cards with an image, the current price, an optional
 * struck-through old price, the name, the vendor code and a favorite toggle. Rows are diffed by
 * product id through DIFF_CALLBACK and filled in by the inner view holder. The holder passes
 * clicks to three listener properties that the hosting screen assigns. Each favorite toggle is
 * recorded in favoritesLayer under the product id, so a rebound row shows the user's last choice
 * even when the paged item still carries the old flag.
 */
package ru.cynetro.ekonika.presentation.search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.utils.ProductAdapter

/**
 * Two entries are the same row when their ids match; content equality then decides whether that
 * row is rebound.
 */
private val DIFF_CALLBACK: DiffUtil.ItemCallback<ProductItem> = object : DiffUtil.ItemCallback<ProductItem>() {
    override fun areItemsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean {
        return oldItem.id == newItem.id
    }

    // Contents are compared field by field, so a changed price, title or favorite flag on
    // the same product triggers a rebind.
    override fun areContentsTheSame(oldItem: ProductItem, newItem: ProductItem): Boolean {
        return oldItem == newItem
    }
}

class SearchAdapter : PagedListAdapter<ProductItem, SearchAdapter.ProductViewHolder>(DIFF_CALLBACK),
    ProductAdapter {

    /**
     * Слушатель нажатия на товар
     */
    var onProductClickListener: (String) -> Unit = {}

    /**
     * Слушатель добавления товара в избранное
     */
    var onAddToFavoriteClickListener: (String, ImageButton) -> Unit = { _, _ -> }

    /**
     * Слушатель удаления товара из избранного
     */
    var onRemoveFromFavoritesClickListener: (String, ImageButton) -> Unit = { _, _ -> }

    /**
     * Слой отмены/возврата показа избранного видимого пользователю
     */
    private val favoritesLayer = mutableMapOf<String, ProductItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = parent.inflate(R.layout.item_search_product)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // A PagedList may return null for a position that is not loaded yet; that holder is left
        // as it was until real data arrives.
        getItem(position)?.let { holder.bind(it) }
    }

    /**
     * An inner class, so it can read the adapter's listeners and favoritesLayer directly.
     */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ProductItem) {
            itemView.findViewById<ImageView>(R.id.imageViewProductPreview).loadImage(item.image)

            val price = calculateBiPrice(item.basePrice, item.fixedPrice, item.discountPrice)

            itemView.findViewById<TextView>(R.id.textViewProductPrice).setPrice(price.current)

            val strikedPriceView = itemView.findViewById<TextView>(R.id.textViewProductStrikedPrice)
            // A non-positive old price hides the struck line, so 0.0 means no previous price is
            // shown.
            strikedPriceView.isVisible = price.old > 0.0
            strikedPriceView.setPrice(price.old)

            itemView.findViewById<FrameLayout>(R.id.layoutRoot).setOnClickListener {
                onProductClickListener(item.id)
            }

            val favoriteButton = itemView.findViewById<ImageButton>(R.id.buttonFavorites)
            // A layer entry overrides the paged item. If the user turned a product off, a reloaded
            // page that still says isFavorite = true shows the button unselected.
            favoriteButton.isSelected = favoritesLayer[item.id]?.isFavorite ?: item.isFavorite
            // The listener is set again on every bind, so a recycled view always acts on the item
            // it currently shows.
            favoriteButton.setOnClickListener {
                // The state is flipped before the listener runs, so a selected button means the
                // product was just turned on; the button itself is passed on so the receiver can
                // change it.
                it.isSelected = !it.isSelected
                // изменяем значение в layer
                val productItem = item.copy(isFavorite = it.isSelected)
                favoritesLayer[item.id] = productItem

                if (it.isSelected) {
                    onAddToFavoriteClickListener.invoke(item.id, favoriteButton)
                } else {
                    onRemoveFromFavoritesClickListener.invoke(item.id, favoriteButton)
                }
            }

            itemView.findViewById<TextView>(R.id.textViewName).text = item.title

            itemView.findViewById<TextView>(R.id.textViewProductVendorCode).text = item.vendorCode
        }

    }

}
