/*
 * Shows one carousel marker by setting its image's selected state to whether that marker stands
 * for the current page.
 */
package ru.cynetro.ekonika.presentation.stock

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R

internal class MarkerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(isSelected: Boolean) {
        itemView.findViewById<AppCompatImageView>(R.id.imageViewMarker).isSelected = isSelected
    }
}
