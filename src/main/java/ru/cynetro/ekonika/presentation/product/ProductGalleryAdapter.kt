/*
 * Backs a ViewPager2 image gallery that loops when it holds two or more images. It does this by
 * reporting Int.MAX_VALUE pages and mapping each page to an image by remainder. setupInitialScroll
 * should run after items is set, so the start page falls on the first image.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Image
import ru.cynetro.ekonika.extensions.inflate
import ru.cynetro.ekonika.extensions.loadImage

private const val GALLERY_DYNAMIC_MINIMUM_SIZE = 2

class ProductGalleryAdapter : RecyclerView.Adapter<ProductGalleryAdapter.GalleryViewHolder>() {

    var items: List<Image> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onImageClickListener: (Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GalleryViewHolder(
            parent.inflate(R.layout.item_product_gallery)
        )

    private fun getItem(position: Int) = items[getTruePosition(position)]

    fun setupInitialScroll(viewPager: ViewPager2) {
        // Starts at a multiple of the list size near the middle, so the page maps to the first
        // image and can scroll both ways; with 5 images this is 1073741820.
        val middle = Int.MAX_VALUE / 2
        viewPager.setCurrentItem(if (items.size < GALLERY_DYNAMIC_MINIMUM_SIZE) 0 else middle - middle % items.size, false)
    }

    /**
     * With 3 images, page 7 maps to index 1.
     */
    fun getTruePosition(position: Int) = position % items.size

    // Galleries with several images loop endlessly
    override fun getItemCount() = if (items.size < GALLERY_DYNAMIC_MINIMUM_SIZE) items.size else Int.MAX_VALUE

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(image: Image, position: Int) {
            itemView.findViewById<ImageView>(R.id.imageViewGalleryPreview).scaleType = image.scaleType
            itemView.findViewById<ImageView>(R.id.imageViewGalleryPreview).loadImage(image.url)
            // The listener gets the raw page position, which callers map with getTruePosition.
            itemView.findViewById<ImageView>(R.id.imageViewGalleryPreview).setOnClickListener { onImageClickListener(position) }
        }
    }
}
