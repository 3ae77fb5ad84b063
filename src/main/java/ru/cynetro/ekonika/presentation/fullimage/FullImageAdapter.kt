/*
 * Backs a ViewPager2 gallery that wraps around. With two or more images it reports a near-endless
 * page count and maps each page back to an image by modulo, so hosts must convert pages through
 * getTruePosition.
 */
package ru.cynetro.ekonika.presentation.fullimage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.extensions.inflate

private const val GALLERY_DYNAMIC_MINIMUM_SIZE = 2

class FullImageAdapter : RecyclerView.Adapter<FullImageGalleryViewHolder>() {

    var items: List<Image> = listOf()
        set(value) {
            field = value
            // Replacing the list redraws every page, since all positions now map onto the new
            // list.
            notifyDataSetChanged()
        }

    // maps an adapter position onto an index in items
    fun getTruePosition(position: Int): Int {
        // An empty list returns the position unchanged, avoiding a modulo by zero.
        if (items.isEmpty()) return position
        // For example, with 3 images adapter position 7 maps to index 1.
        return position % items.size
    }

    private fun getItem(position: Int): Image {
        return items[getTruePosition(position)]
    }

    // endless paging once there are at least GALLERY_DYNAMIC_MINIMUM_SIZE images
    override fun getItemCount(): Int = if (items.size < GALLERY_DYNAMIC_MINIMUM_SIZE) {
        items.size
    } else {
        Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FullImageGalleryViewHolder {
        val view = parent.inflate(R.layout.item_full_image)
        return FullImageGalleryViewHolder(view)
    }

    override fun onBindViewHolder(holder: FullImageGalleryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setupInitialScroll(viewPager: ViewPager2) {
        viewPager.setCurrentItem(0, false)
    }

}
