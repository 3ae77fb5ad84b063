/*
 * Shows the brands row as a horizontal list nested inside a main-adapter row. bind hands the brand
 * list to a private inner adapter, and that adapter redraws every card when its list changes. Each
 * card colours itself by even or odd position and loads its texts and image. Tapping a card with a
 * non-blank id first calls onBrandClick with the id, the resolved title and the filters, then
 * calls onSaveInstance with the nested list's layout state.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.content.res.Resources
import android.graphics.Rect
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage

class BrandsViewHolder(itemView: View) : MainAdapterViewHolder<BrandsItem>(itemView) {

    /**
     * The click handler reads this field at tap time, so a callback assigned after binding still
     * takes effect; by default it does nothing.
     */
    var onBrandClick: ((brandId: String, brandName: String, filter: List<CatalogDetailedFilter>) -> Unit) =
        { _: String, _: String, _: List<CatalogDetailedFilter> -> }
    var onSaveInstance: (state: Parcelable?) -> Unit = {}

    private val brandsAdapter = BrandsAdapter()

    override fun bind(item: BrandsItem) {
        brandsAdapter.items = item.brands
    }

    /**
     * Relies on brandsAdapter being created first, because property initializers and init blocks
     * run in declaration order.
     */
    init {
        with(itemView.findViewById<RecyclerView>(R.id.recyclerViewBrands)) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(OffsetDecoration(resources))
            adapter = brandsAdapter
        }
    }

    private inner class BrandsAdapter : RecyclerView.Adapter<BrandViewHolder>() {

        /**
         * Assigning a list redraws all cards at once, and an empty list simply shows no cards.
         */
        var items: List<BrandsItem.Brand> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
            return BrandViewHolder(parent.inflate(R.layout.item_main_brands_brand))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BrandsItem.Brand) {
            with(itemView) {
                findViewById<ImageView>(R.id.imageViewBrandPreview).loadImage(item.backgroundUrl)
                // Colours alternate by adapter position: an even position such as 0 gets
                // provincial_pink behind the image and container with a toupe title and subtitle,
                // while an odd position such as 1 gets bluish_grey_09 with a nile_blue title and a
                // blue_zodiac subtitle.
                val previewBackgroundColor =
                    if ((adapterPosition % 2) == 0) R.color.provincial_pink
                    else R.color.bluish_grey_09

                val titleColor =
                    if ((adapterPosition % 2) == 0) R.color.toupe
                    else R.color.nile_blue

                // The test is negated here, so the branches are swapped to keep the same even/odd
                // pairing as above.
                val subTitleColor =
                    if ((adapterPosition % 2) != 0) R.color.blue_zodiac
                    else R.color.toupe

                findViewById<ImageView>(R.id.imageViewBrandPreview).setBackgroundColor(
                    ContextCompat.getColor(context, previewBackgroundColor)
                )
                findViewById<ConstraintLayout>(R.id.constraintLayoutContainer).setBackgroundColor(
                    ContextCompat.getColor(context, previewBackgroundColor)
                )
                findViewById<TextView>(R.id.textViewBrandTitle).setTextColor(
                    ContextCompat.getColor(context, titleColor)
                )
                findViewById<TextView>(R.id.textViewBrandSubtitle).setTextColor(
                    ContextCompat.getColor(context, subTitleColor)
                )
                findViewById<TextView>(R.id.textViewBrandTitle).text =
                    item.title.getString(resources)
                findViewById<TextView>(R.id.textViewBrandSubtitle).text =
                    item.subtitle.getString(resources)
                findViewById<FrameLayout>(R.id.layoutBrandRoot).setOnClickListener {
                    // Cards with a blank id ignore taps, so neither callback fires.
                    if (item.id.isNotBlank()) {
                        onBrandClick.invoke(
                            item.id,
                            item.title.getString(resources),
                            item.filter
                        )
                        // Runs after onBrandClick and passes the saved state of the nested row's
                        // layout manager, or null if none is set.
                        onSaveInstance((this@BrandViewHolder.itemView.parent as RecyclerView).layoutManager?.onSaveInstanceState())
                    }
                }
            }
        }
    }

    /**
     * Declared inner so it can read the adapter's current list while it computes offsets.
     */
    inner class OffsetDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

        private val horizontalOffset = resources.getDimensionPixelOffset(R.dimen.main_brands_offset)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only cards before the last get a right gap: with 3 brands, positions 0 and 1 get
            // horizontalOffset and position 2 gets none, so no space trails the row.
            if (parent.getChildAdapterPosition(view) < brandsAdapter.items.size - 1) {
                outRect.right = horizontalOffset
            }
        }

    }
}
