/*
 * Sizes the accessories indicator once the measured view's width is known, gives each accessory an
 * equal slice, and stores a new IndicatorController for that indicator on the fragment.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.ProductDetails

class AccessoriesIndicatorPreDrawRunnable(
        private val preDrawView: View,
        private val product: ProductDetails,
        private val fragment: ProductFragment
) : Runnable {
    override fun run() {
        // Integer division, so a 1000-pixel view with 3 accessories gives 333 pixels per item; the
        // accessories list must be non-empty, since a size of zero throws.
        val itemWidth = preDrawView.width / product.accessories.size
        fragment.view?.findViewById<View>(R.id.viewIndicatorAccessories)?.layoutParams = FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)

        fragment.accessoriesIndicatorController = IndicatorController(fragment.view?.findViewById<View>(R.id.viewIndicatorAccessories)!!, itemWidth)

    }
}
