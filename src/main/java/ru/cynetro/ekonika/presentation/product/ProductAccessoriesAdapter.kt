/*
 * Shows a row of accessory products in a RecyclerView, each with an image, a price, an optional
 * struck-through original price and a favorites toggle. Callers replace the whole list through
 * items and plug in lambdas for product taps and favorite toggles. Until they are set, the default
 * lambdas do nothing.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_product_accessory.view.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductExponeaData
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.utils.ProductAdapter

class ProductAccessoriesAdapter : RecyclerView.Adapter<ProductAccessoriesAdapter.AccessoryViewHolder>(), ProductAdapter {
    /**
     * Each assignment redraws every row through notifyDataSetChanged, with no diffing, so assign a
     * new list rather than reusing the old one.
     */
    var items: List<ProductExponeaData> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The tapped button is passed along so the receiver can change its state.
     */
    var onAddToFavoriteClickListener: (id: String, title: String, icon: ImageButton) -> Unit = { _, _, _ -> }
    var onRemoveFromFavoritesClickListener: (id: String, icon: ImageButton) -> Unit = { _, _ -> }

    var onProductClickListener: (productId: String) -> Unit = {}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccessoryViewHolder {
        return AccessoryViewHolder(parent.inflate(R.layout.item_product_accessory))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AccessoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class AccessoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ProductExponeaData) = with(itemView) {
            imageViewProductPreview.loadImage(item.image)
            textViewProductPrice?.setPrice(item.price)
            // The struck-through price shows only when the original price is above zero; a null
            // original price counts as zero.
            textViewProductStrikedPrice?.isVisible = (item.originalPrice ?: 0.0) > 0.0
            textViewProductStrikedPrice?.setPrice(item.originalPrice)
            // A tap anywhere on the row reports only the product id.
            layoutRoot?.setOnClickListener{
                onProductClickListener(item.id)
            }

            buttonFavorites?.setOnClickListener {
                // The selection flips before the check, so the new state decides the call: tapping
                // an unselected button selects it and calls the add listener, while tapping a
                // selected one clears it and calls the remove listener.
                buttonFavorites.isSelected = !buttonFavorites.isSelected
                if ( buttonFavorites.isSelected) {
                    onAddToFavoriteClickListener(item.id, item.title, buttonFavorites)
                } else {
                    onRemoveFromFavoritesClickListener(item.id, buttonFavorites)
                }
            }
        }
    }

}
