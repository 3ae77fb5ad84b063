/*
 * Installs a behavior whose drag callback always refuses, so the bar cannot be dragged by touch;
 * the cast requires a CoordinatorLayout parent.
 */
package ru.cynetro.ekonika.extensions

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.disableDragging() {
    (layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.Behavior().apply {
        setDragCallback(object: AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }
}
