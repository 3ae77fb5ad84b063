/*
 * Draws the row of page markers under the carousel and highlights the marker whose index equals
 * selectedPosition. StockFragment sets markersSize from the image count and moves selectedPosition
 * from the pager's page-change callback.
 */
package ru.cynetro.ekonika.presentation.stock

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

internal class CarouselMarkersAdapter : RecyclerView.Adapter<MarkerViewHolder>() {

    /**
     * Index of the highlighted marker. Each change rebinds every marker.
     */
    var selectedPosition: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var markersSize: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // a single slide gets no markers
            field = if (value <= 1) {
                0
            } else {
                value
            }
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MarkerViewHolder(parent.inflate(R.layout.item_main_carousel_marker_pewter_blue))

    override fun getItemCount() = markersSize

    override fun onBindViewHolder(holder: MarkerViewHolder, position: Int) {
        // At most one marker is highlighted, and none when selectedPosition falls outside 0 until
        // markersSize.
        holder.bind(position == selectedPosition)
    }
}
