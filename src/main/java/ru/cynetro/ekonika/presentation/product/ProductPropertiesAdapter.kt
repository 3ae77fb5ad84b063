/*
 * Lists a product's properties with one row per entry in items, built from the
 * item_product_property layout and filled by PropertyViewHolder.bind with the property at its
 * position.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Property
import ru.cynetro.ekonika.extensions.inflate

class ProductPropertiesAdapter : RecyclerView.Adapter<PropertyViewHolder>() {

    /**
     * Every assignment redraws all rows.
     */
    var items: List<Property> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        return PropertyViewHolder(parent.inflate(R.layout.item_product_property))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
