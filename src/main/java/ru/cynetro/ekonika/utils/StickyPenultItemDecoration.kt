/*
 * Pushes the next-to-last list item down with a top margin so that it and the footer sit against
 * the bottom of the RecyclerView, leaving cutSize pixels unfilled. getItemOffsets runs for each
 * child during layout. It remembers the penultimate view in the shared view field and clears that
 * view's margin once it is rebound to another position. When it reaches the footer, it either
 * recomputes that margin or, for a footer with zero height, moves the footer out of view and
 * reloads the list.
 */
package ru.cynetro.ekonika.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import kotlin.math.min

class StickyPenultItemDecoration(
    private val cutSize: Float = 0f
) : ItemDecoration() {

    /**
     * Penultimate view last seen by getItemOffsets; it is null until one is seen and again after
     * that view was rebound elsewhere.
     */
    var view: View? = null

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: 0
        if (parent.getChildAdapterPosition(view) == itemCount - 2) {
            this.view = view
        } else if (view === this.view) {
            // The remembered view was rebound to another position, so its pushed-down margin is
            // dropped.
            val params = view.layoutParams as MarginLayoutParams
            params.topMargin = 0
            view.layoutParams = params
            this.view = null
        }
        if (isFooter(parent, view, itemCount)) {
            // A footer with zero height after a structure change gives nothing to measure against,
            // so it is hidden and the list is reloaded instead of setting the margin.
            if (view.height == 0 && state.didStructureChange()) {
                hideFooterAndUpdate(outRect, view, parent)
            } else {
                // Сдвигаем предпоследний элемент вниз и сразу запрашиваем перерасчёт лейаута
                this.view?.takeIf { parent.getChildAdapterPosition(it) == itemCount - 2 }?.let { penult ->
                    val params = penult.layoutParams as MarginLayoutParams
                    params.topMargin = calculateTopOffset(parent, view, itemCount)
                    penult.layoutParams = params
                    penult.requestLayout()
                }
            }
        }
    }

    /**
     * Уводит footer за пределы экрана и после этого обновляет список.
     */
    private fun hideFooterAndUpdate(outRect: Rect, footerView: View, parent: RecyclerView) {
        outRect.set(0, OFF_SCREEN_OFFSET, 0, 0)
        // Posted rather than called directly, because RecyclerView rejects adapter notifications
        // made during its own layout pass.
        footerView.post {
            parent.adapter?.notifyDataSetChanged()
        }
    }

    private fun calculateTopOffset(
        parent: RecyclerView,
        footerView: View,
        itemCount: Int
    ): Int {
        // Example: parent height 1000, the summed children 600, footer 200, remembered view 150
        // with bottom margin 10, and cutSize 20 give 1000 - (600 + 200 - 140) - 20 = 320. A
        // negative result is clamped to 0.
        return (parent.height - visibleChildsHeightWithFooter(parent, footerView, itemCount) - cutSize.toInt())
            .let {
                if (it < 0) 0 else it
            }
    }

    private fun visibleChildsHeightWithFooter(
        parent: RecyclerView,
        footerView: View,
        itemCount: Int
    ): Int {
        // Sums height plus bottom margin for the children below index last, so the child at that
        // index is left out. The footer's height is then added, and the remembered view's height
        // less its bottom margin is subtracted.
        val last = min(parent.childCount, itemCount) - 1
        return (0 until last).sumOf { position ->
            parent.getChildAt(position).let { child ->
                child.height + ((child.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
            }
        }.plus(
            footerView.height -
                ((view?.height ?: 0) - ((view?.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0))
        )
    }

    private fun isFooter(parent: RecyclerView, view: View, itemCount: Int): Boolean {
        return parent.getChildAdapterPosition(view) == itemCount - 1
    }

    companion object {
        /**
         * Top offset, in pixels, given to the footer's item rect to move it out of view before the
         * reload.
         */
        private const val OFF_SCREEN_OFFSET = 5000
    }
}
