/*
 * Slides an indicator view to the slot for a given index, with slots spaced indicatorWidth pixels
 * apart.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View

class IndicatorController(
    private val indicator: View,
    private val indicatorWidth: Int
) {

    fun setPosition(position: Int, withAnimation: Boolean = true) {
        // For example, position 2 with a width of 40 moves the view's x to 80.
        setOffset(indicatorWidth * position, withAnimation)
    }

    private fun setOffset(offset: Int, withAnimation: Boolean = true) {
        indicator
            .animate()
            .setDuration(if (withAnimation) 100 else 0)
            .x(offset.toFloat())
            .start()
    }
}
