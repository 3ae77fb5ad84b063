/*
 * Lists the products of one history entry inside that entry's row. Assigning items replaces the
 * whole list and calls notifyDataSetChanged, so every bind of the parent row redraws all its
 * products. ProductViewHolder fills the current price, the crossed-out old price, the image, title
 * and vendor code, and a line with size and color.
 */
package ru.cynetro.ekonika.presentation.discountcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CardInfoProduct
import ru.cynetro.ekonika.domain.entity.biPrice
import ru.cynetro.ekonika.domain.entity.color
import ru.cynetro.ekonika.domain.entity.size
import ru.cynetro.ekonika.domain.entity.vendorCode
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice

class DiscountCardProductsAdapter : RecyclerView.Adapter<DiscountCardProductsAdapter.ProductViewHolder>() {

    var items: List<CardInfoProduct> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_discount_card_product, parent, false)
        return ProductViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: CardInfoProduct) {

            val biPrice = item.biPrice

            itemView.findViewById<TextView>(R.id.textViewProductPrice).setPrice(biPrice.current)
            itemView.findViewById<TextView>(R.id.textViewProductStrikedPrice).apply {
                // The old price is shown only when it is above zero. setPrice still runs either
                // way, so a hidden view also holds the formatted value.
                visibility = if (biPrice.old > 0) View.VISIBLE else View.GONE
                setPrice(biPrice.old)
            }
            itemView.findViewById<ImageView>(R.id.imageViewProductPreview).loadImage(item.preview)
            itemView.findViewById<TextView>(R.id.textViewProductTitle).text = item.title
            itemView.findViewById<TextView>(R.id.textViewProductVendorCode).text = item.vendorCode
            // Collects only the attributes that are present, size before color, each capitalized
            // into its pattern string. For example, size "m" with no color gives one entry and no
            // delimiter. With both absent the list is empty, and joinToString sets empty text.
            val metaItems = sequence {
                item.size?.let { yield(itemView.resources.getString(R.string.cart_product_size_pattern, it.capitalize())) }
                item.color?.let { yield(itemView.resources.getString(R.string.cart_product_color_pattern, it.capitalize())) }
            }.toList()
            itemView.findViewById<TextView>(R.id.textViewProductMeta).apply {
                text = metaItems.joinToString(itemView.resources.getString(R.string.cart_product_meta_delimiter))
            }

        }

    }

}
