/*
 * View helpers for on-screen bounds, a bottom margin tied to a special app bar height, and a
 * styled Snackbar.
 */
package ru.cynetro.ekonika.extensions

import android.graphics.RectF
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.snackbar.Snackbar

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DelegatedString

/**
 * Uses the measured size, so an unmeasured view yields a zero-size rectangle at its screen
 * position.
 */
fun View.calculateRectOnScreen(): RectF {
    val location = IntArray(2)
    // Get the x, y location and store it in the location[] array
    // location[0] = x, location[1] = y.
    this.getLocationOnScreen(location)
    // Initialize the Rect with the view's left, top, right and bottom on screen
    return RectF(
        location[0].toFloat(),
        location[1].toFloat(),
        location[0].toFloat() + this.measuredWidth,
        location[1].toFloat() + this.measuredHeight
    )
}

fun View.refreshMarginBottomOnSpecialScreen(afterKeyboardActions: Boolean = false) {
    val params = layoutParams
    if (params is CoordinatorLayout.LayoutParams) {
        // With afterKeyboardActions the toolbar height is subtracted; e.g. a 200px special height
        // and a 56px toolbar give a 144px margin.
        val bottomMargin = if (afterKeyboardActions) {
            resources.getDimensionPixelOffset(R.dimen.app_bar_special_height) - context.toolbarHeight
        } else {
            resources.getDimensionPixelOffset(R.dimen.app_bar_special_height)
        }

        // Left, top and right margins are set to zero; params of any other type are left
        // unchanged.
        params.setMargins(0, 0, 0, bottomMargin)
    }
}

fun View.showSnackbar(delegatedString: DelegatedString, @ColorRes backgroundColor: Int, duration: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, delegatedString.getString(resources), duration).apply {
        // The background comes from a color resource, while the text is forced to white below.
        this.view.setBackgroundColor(ResourcesCompat.getColor(this@showSnackbar.resources, backgroundColor, null))
        (this.view.findViewById<TextView>(R.id.snackbar_text)).apply {
            // Lets long messages wrap to any number of lines instead of being cut off.
            maxLines = Int.MAX_VALUE
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_H5)
            setTextColor(ResourcesCompat.getColor(this@showSnackbar.resources, R.color.white, null))
        }

        this.show()
    }

}
