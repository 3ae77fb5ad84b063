/*
 * Shows a list of product variants in a RecyclerView, inflating one item layout per row and
 * passing taps to a click callback.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductVariant
import ru.cynetro.ekonika.extensions.inflate

class ProductVariantsAdapter: RecyclerView.Adapter<VariantViewHolder>() {
    var onProductVariantClickListener:(ProductVariant) -> Unit = {}

    var items = listOf<ProductVariant>()
        set(value) {
            field = value
            // Any new list redraws every row, even if the new list is unchanged.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariantViewHolder {
        val view = parent.inflate(R.layout.item_product_variant)
        return VariantViewHolder(view).apply {
            // The callback is read once per holder, so holders created before it is reassigned
            // keep the old one.
            onProductVariantClickListener = this@ProductVariantsAdapter.onProductVariantClickListener
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VariantViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
