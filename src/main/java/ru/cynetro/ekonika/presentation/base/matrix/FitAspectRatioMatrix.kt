/*
 * Scales the drawable uniformly, by the larger of the width and height ratios, so it covers the
 * whole ImageView and overflows on one side.
 */
package ru.cynetro.ekonika.presentation.base.matrix

import android.widget.ImageView

class FitAspectRatioMatrix(imageViewSource: ImageView) : ExtendedMatrix(imageViewSource) {

    init {
        // Коэффициент масштабирования, при котором изображение целиком заполняет ImageView
        val minScaleValueToIgnoreBlackFlash : Float =
            maxOf(
                imageViewWidth.toFloat() / imageWidth,
                imageViewHeight.toFloat() / imageHeight,
            )

        setScale(
            minScaleValueToIgnoreBlackFlash,
            minScaleValueToIgnoreBlackFlash
        )
    }

}
