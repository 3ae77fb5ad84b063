/*
 * Shows one carousel slide by loading the image at the given string into the slide's background
 * view through loadImage.
 */
package ru.cynetro.ekonika.presentation.stock

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.loadImage

internal class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: String) {
        itemView.findViewById<ImageView>(R.id.imageViewSlideBackground).loadImage(item)
    }
}
