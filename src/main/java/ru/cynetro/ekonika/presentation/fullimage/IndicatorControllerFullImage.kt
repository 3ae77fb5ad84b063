/*
 * Slides an indicator view horizontally over 100 ms; setPosition turns a page index into a pixel
 * x, so width 40 and position 3 give 120.
 */
package ru.cynetro.ekonika.presentation.fullimage

import android.view.View

class IndicatorControllerFullImage(private val indicator: View, private val indicatorWidth: Int) {

    fun setPosition(position: Int) {
        val offset = indicatorWidth * position
        setOffset(offset)
    }

    fun setOffset(offset: Int) {
        indicator.animate()
                .setDuration(100)
                .x(offset.toFloat())
                .start()
    }
}
