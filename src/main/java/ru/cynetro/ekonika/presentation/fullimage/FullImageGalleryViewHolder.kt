/*
 * Binds one gallery page by finding the PhotoView inside the item view and passing the image URL
 * to the loadImage extension.
 */
package ru.cynetro.ekonika.presentation.fullimage

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.extensions.loadImage

class FullImageGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(image: Image) {
        itemView.findViewById<PhotoView>(R.id.photoViewFullImage).loadImage(image.url)
    }
}
