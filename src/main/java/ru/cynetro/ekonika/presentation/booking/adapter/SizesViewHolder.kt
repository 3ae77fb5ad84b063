/*
 * Shows a product's offers as a grid of size cells through an inner ProductOffersAdapter. bind
 * hands the offers and the available ids to the adapter straight away. The span count, spacing and
 * attachment wait until the RecyclerView has been measured. selectedSize and onSelectSize are
 * copied into the adapter only when it is first created, so they must be set before offersAdapter
 * is first read.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.presentation.product.ProductOffersAdapter
import ru.cynetro.ekonika.presentation.utils.OffsetDecoration

class SizesViewHolder(itemView: View, private val watcher: BookingAdapter.Watcher) :
    BookingAdapterViewHolder<SizesItem>(itemView) {

    var selectedSize: String? = null

    var onSelectSize: (size: String) -> Unit = { }

    /**
     * Setting this also pushes the ids into the adapter and redraws every cell.
     */
    var availableOfferIds: List<String> = listOf()
        set(value) {
            field = value
            offersAdapter.availableOfferIds = value
            offersAdapter.notifyDataSetChanged()
        }

    override fun bind(item: SizesItem) {
        with(itemView.findViewById<RecyclerView>(R.id.recyclerViewBookingOffers)) {
            doOnPreDraw {
                val offerWidth =
                    this@with.resources.getDimensionPixelOffset(R.dimen.product_offer_width)
                val minDivider =
                    this@with.resources.getDimensionPixelOffset(R.dimen.product_offer_min_divider)
                // The grid fits as many cells as the width allows with at least minDivider between
                // them. For example, width 1000, offer 200 and minDivider 20 give 1020/220 = 4
                // spans and a divider of (1000-800)/3 = 66 px.
                val numSpans = maxOf(1, (it.width + minDivider) / (minDivider + offerWidth))
                val divider =
                    if (numSpans > 1) (it.width - (offerWidth * numSpans)) / (numSpans - 1) else 0
                val offset = OffsetDecoration(divider, numSpans)

                this@with.layoutManager = GridLayoutManager(this@with.context, numSpans)
                // The decoration at index 0 is replaced rather than stacked, so repeated binds
                // keep spacing from one OffsetDecoration.
                if (this@with.itemDecorationCount > 0)
                    this@with.removeItemDecorationAt(0)
                this@with.addItemDecoration(offset)

                this@with.itemAnimator = null
                this@with.adapter = offersAdapter
            }
        }
        // These lines run before the pre-draw block, so the adapter already holds its data when it
        // is attached.
        offersAdapter.items = item.product.offers
        offersAdapter.availableOfferIds = availableOfferIds
    }

    internal val offersAdapter by lazy {
        val adapter = ProductOffersAdapter()
        adapter.onSelectSize = onSelectSize
        adapter.selectedSize = selectedSize
        adapter
    }

    /**
     * Returns the first offer the adapter reports as selected, or null when none is selected.
     */
    val selectedItem: () -> Offer? = { offersAdapter.getSelectedItems().firstOrNull() }
}
