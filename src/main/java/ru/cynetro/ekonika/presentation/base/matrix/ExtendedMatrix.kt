/*
 * Base Matrix that reads, once at construction, the drawable's intrinsic size and the ImageView's
 * measured size, which subclasses use to compute their transform.
 */
package ru.cynetro.ekonika.presentation.base.matrix

import android.graphics.Matrix
import android.widget.ImageView

abstract class ExtendedMatrix(
    protected val imageViewSource: ImageView
) : Matrix() {
    val imageWidth: Int = imageViewSource.drawable.intrinsicWidth
    val imageHeight: Int = imageViewSource.drawable.intrinsicHeight
    val imageViewWidth: Int = imageViewSource.measuredWidth
    val imageViewHeight: Int = imageViewSource.measuredHeight
}
