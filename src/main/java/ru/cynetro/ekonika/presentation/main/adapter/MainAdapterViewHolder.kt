/*
 * Declares the common holder base, typed by the item it binds, and maps each view type constant to
 * its layout and holder. MainAdapter calls the factory from onCreateViewHolder and then casts each
 * holder back by item class.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

sealed class MainAdapterViewHolder<T : MainAdapterItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}

private const val CAROUSEL_DYNAMIC_MINIMUM_SIZE  = 2
/**
 * Gets the value getItemViewType read from the item, so every item's viewType must be one of these
 * constants; any other value throws IllegalArgumentException.
 */
fun createMainAdapterViewHolder(
    parent: ViewGroup,
    viewType: Int
): MainAdapterViewHolder<*> {
    return when (viewType) {
        VIEW_TYPE_CAROUSEL -> CarouselViewHolder(
            parent.inflate(R.layout.item_main_carousel),
        )
        VIEW_TYPE_CATEGORY -> CategoryViewHolder(
            parent.inflate(R.layout.item_main_category)
        )
        VIEW_TYPE_TITLE -> TitleViewHolder(
            parent.inflate(R.layout.item_main_title)
        )
        VIEW_TYPE_BRANDS -> BrandsViewHolder(
            parent.inflate(R.layout.item_main_brands)
        )
        VIEW_TYPE_PRODUCT -> ProductViewHolder(
            parent.inflate(R.layout.item_main_product)
        )
        else -> throw IllegalArgumentException("Unknown viewType")
    }
}
