/*
 * Shows catalog sections as full-width tiles in a RecyclerView, each with a remote background
 * image, a title and a click callback. Assigning items replaces the whole list and redraws every
 * row. The adapter keeps a reference to the RecyclerView it is attached to, because each bind
 * sizes its tile from that view's visible height divided by the item count. Each holder captures
 * the click callback when it is created, so onItemClickListener should be set before rows are
 * created.
 */
package ru.cynetro.ekonika.presentation.catalog

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.extensions.loadImage

class CatalogAdapter @Inject constructor() :
    RecyclerView.Adapter<CatalogAdapter.CatalogItemViewHolder>() {

    var items: List<CatalogSection> = listOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // No diff is computed, so every row is rebound; because each bind divides by
            // items.size, a change in list size also resizes every tile.
            notifyDataSetChanged()
        }

    var onItemClickListener: (CatalogSection) -> Unit = {}

    private lateinit var recyclerView: RecyclerView

    /**
     * The listener is taken as a value when the holder is created, so a later change to the
     * adapter's listener does not reach existing holders.
     */
    inner class CatalogItemViewHolder(
        itemView: View,
        private val onItemClickListener: (CatalogSection) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: CatalogSection) {
            with(itemView) {
                // Resets to the loading look, with the overlay hidden and the title dark, so a
                // recycled row does not keep the previous item's state until the new load
                // finishes.
                findViewById<View>(R.id.viewOverlay).visibility = View.GONE
                findViewById<TextView>(R.id.textViewProductTitle).setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.nile_blue,
                        null
                    )
                )

                findViewById<ImageView>(R.id.imageViewSlideBackground).loadImage(
                    item.image,
                    onResourceReady = { isSuccess ->
                        val bgColor = ContextCompat.getColor(
                            context,
                            if (isSuccess) R.color.black_10 else R.color.pampas
                        )

                        findViewById<ImageView>(R.id.imageViewPlaceholderIcon).visibility =
                            if (isSuccess && item.image.isNotBlank()) View.GONE else View.VISIBLE

                        findViewById<View>(R.id.viewOverlay).setBackgroundColor(bgColor)
                        findViewById<View>(R.id.viewOverlay).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.textViewProductTitle)
                            .setTextColor(
                                ResourcesCompat.getColor(
                                    resources,
                                    if (isSuccess) R.color.white else R.color.nile_blue,
                                    null
                                )
                            )

                    })

                findViewById<TextView>(R.id.textViewProductTitle).text = item.title

                findViewById<FrameLayout>(R.id.layoutRoot).setOnClickListener {
                    onItemClickListener(item)
                }

                // Вычисляем динамическую высоту (не меньше базовой)
                val rect = Rect()
                // Only the on-screen part is measured, so a clipped list gives a smaller height.
                recyclerView.getGlobalVisibleRect(rect)
                val recyclerViewHeight = rect.bottom - rect.top
                val baseHeight =
                    resources.getDimensionPixelOffset(R.dimen.catalog_first_level_height)
                // For example, 1200 px of visible height and 4 items give 300 px; with a 360 px
                // base dimension, 360 is used, so tiles never go below the base height.
                val calculatedHeight = recyclerViewHeight / items.size
                val finalHeight =
                    if (calculatedHeight >= baseHeight) calculatedHeight else baseHeight

                findViewById<FrameLayout>(R.id.layoutRoot).layoutParams =
                    RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        finalHeight
                    )
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Bind reads this reference for the height calculation, so binding must not happen before
        // the adapter is attached.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogItemViewHolder {
        return CatalogItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_catalog_first_level, parent, false),
            onItemClickListener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CatalogItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
