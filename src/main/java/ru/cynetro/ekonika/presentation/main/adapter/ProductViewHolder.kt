/*
 * Binds one ProductItem to a dashboard cell and forwards taps to callbacks set from outside. The
 * two listener setters store lambdas in fields. bind looks up the child views, fills in the image,
 * title and prices, and attaches click handlers. Those handlers read the listener fields only when
 * tapped, so a listener set after bind still takes effect.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.presentation.common.bindAction

/**
 * A popular product cell of the dashboard: image, title, prices, action label and favourite toggle.
 */
class ProductViewHolder(itemView: View) : MainAdapterViewHolder<ProductItem>(itemView) {

    /**
     * The no-op defaults let a cell be bound and tapped before any listener is set.
     */
    private var onProductClick: (String) -> Unit = {}
    private var onFavoriteClick: (String, String) -> Unit = { _, _ -> }

    fun setOnProductClickListener(listener: (productId: String) -> Unit) {
        onProductClick = listener
    }

    fun setOnFavoriteClickListener(listener: (productId: String, name: String) -> Unit) {
        onFavoriteClick = listener
    }

    override fun bind(item: ProductItem) = with(itemView) {
        val product = item.product
        findViewById<ImageView>(R.id.imageViewProductPreview).loadImage(product.image)
        findViewById<TextView>(R.id.textViewProductTitle).text = product.title
        val price = calculateBiPrice(product.basePrice, product.fixedPrice, product.discountPrice)
        findViewById<TextView>(R.id.textViewProductPrice).setPrice(price.current)
        findViewById<TextView>(R.id.textViewProductStrikedPrice).apply {
            // Shown only for a positive old price. For price.old = 0 the struck-through view is
            // hidden, though it is still filled below.
            isVisible = price.old > 0
            // OR adds the strike-through flag and keeps the other paint flags, so repeating it on
            // each rebind changes nothing.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            setPrice(price.old)
        }
        product.action.bindAction(findViewById(R.id.textViewActionLabel), findViewById(R.id.textViewProductDates))
        findViewById<ImageButton>(R.id.buttonFavorites).apply {
            isSelected = product.isFavorite
            setOnClickListener { onFavoriteClick(product.id, product.title) }
        }
        // Replaces any earlier listener, so a recycled cell reports the id of the product bound to
        // it last.
        setOnClickListener { onProductClick(product.id) }
    }
}
