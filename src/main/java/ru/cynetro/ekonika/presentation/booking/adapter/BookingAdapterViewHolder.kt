/*
 * Gives every booking row a typed bind, and builds the holder for a view type by inflating its
 * layout and passing it the adapter's watcher.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

sealed class BookingAdapterViewHolder<T : BookingAdapterItem>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}

/**
 * Each VIEW_TYPE constant needs a branch here that matches its item class's viewType, or the
 * adapter's casts fail; any other value throws IllegalArgumentException.
 */
fun createBookingAdapterViewHolder(
    parent: ViewGroup,
    viewType: Int,
    watcher: BookingAdapter.Watcher
) = when (viewType) {
    VIEW_TYPE_ANNOTATION -> AnnotationViewHolder(
        parent.inflate(R.layout.item_booking_annotation),
        watcher
    )
    VIEW_TYPE_SIZES -> SizesViewHolder(parent.inflate(R.layout.item_booking_sizes), watcher)
    VIEW_TYPE_CITY -> CityViewHolder(parent.inflate(R.layout.item_booking_city), watcher)
    VIEW_TYPE_SHOP -> ShopViewHolder(parent.inflate(R.layout.item_booking_shop), watcher)
    VIEW_TYPE_SUBMIT -> SubmitViewHolder(parent.inflate(R.layout.item_booking_submit), watcher)
    else -> throw IllegalArgumentException("Unknown viewType")
}
