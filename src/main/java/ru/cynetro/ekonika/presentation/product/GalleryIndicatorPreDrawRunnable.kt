/*
 * Sizes the gallery indicator once the measured view's width is known, gives each image an equal
 * slice, and stores a new IndicatorController for it on the fragment.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductDetails

class GalleryIndicatorPreDrawRunnable(
        private val preDrawView: View,
        private val product: ProductDetails,
        private val fragment: ProductFragment
) : Runnable {
    override fun run() {
        // Integer division, so a 1080-pixel view with 4 images gives 270 pixels each; getImages()
        // must return at least one image, since zero throws.
        val itemWidth = preDrawView.width / product.getImages().size
        fragment.view?.findViewById<View>(R.id.viewIndicatorGallery)?.layoutParams = FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)

        fragment.galleryIndicatorController = IndicatorController(fragment.view?.findViewById<View>(R.id.viewIndicatorGallery)!!, itemWidth)
    }
}
