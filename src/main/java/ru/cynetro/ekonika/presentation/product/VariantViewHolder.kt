/*
 * Shows one product variant as a preview image and reports taps on it through a settable callback.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductVariant
import ru.cynetro.ekonika.extensions.loadImage

class VariantViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Defaults to a no-op, so taps do nothing until a listener is assigned.
     */
    var onProductVariantClickListener: (ProductVariant) -> Unit = {}

    fun bind(item: ProductVariant) {

        itemView.findViewById<ImageView>(R.id.imageViewVariantPreview).loadImage(item.preview)
        // The listener is read at tap time, so one assigned after bind still fires.
        itemView.findViewById<FrameLayout>(R.id.layoutVariant).setOnClickListener {
            onProductVariantClickListener(item)
        }
    }
}
