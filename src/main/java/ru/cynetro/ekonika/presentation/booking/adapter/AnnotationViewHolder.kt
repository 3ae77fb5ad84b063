/*
 * Holds the annotation row's view; its bind leaves the inflated layout as it is.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.View

class AnnotationViewHolder(
    itemView: View,
    private val watcher: BookingAdapter.Watcher
) : BookingAdapterViewHolder<AnnotationItem>(itemView) {

    override fun bind(item: AnnotationItem) {
    }
}
