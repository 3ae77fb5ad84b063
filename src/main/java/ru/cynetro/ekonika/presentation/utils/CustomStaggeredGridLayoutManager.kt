/*
 * Layout manager that arranges items in a staggered grid just as its parent class does, except for
 * predictive animations.
 */
package ru.cynetro.ekonika.presentation.utils

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * [StaggeredGridLayoutManager] с отключенными предиктивными анимациями элементов
 */
class CustomStaggeredGridLayoutManager(spanCount: Int, gridOrientation: Int) :
    StaggeredGridLayoutManager(spanCount, gridOrientation) {
    /**
     * Returning false makes RecyclerView skip the predictive pre-layout pass.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
