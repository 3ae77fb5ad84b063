/*
 * Computes offsets for a grid of gridSpan columns so that neighbouring items are expectedDivider
 * pixels apart. Items in the first row get no top gap, and every later item gets expectedDivider
 * above it. Left and right insets depend on the item's column, and the result for middle columns
 * also depends on needLeftSpacing, which is left over from the previous call.
 */
package ru.cynetro.ekonika.presentation.utils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class OffsetDecoration(private val expectedDivider: Int, private val gridSpan: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Set true after a first-column item and false after any other item, so it depends on the
     * order in which RecyclerView asks for offsets.
     */
    private var needLeftSpacing = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val frameWidth = parent.width
        // Example: with width 900, span 3 and divider 30, this is 300 - 280 = 20. Column 0 gets
        // right 20 and column 1 gets left 10, giving a gap of 30. Column 1 gets right 10 and
        // column 2 gets left 20, also 30.
        val padding = frameWidth / gridSpan - ((frameWidth.toFloat() - expectedDivider.toFloat() * (gridSpan - 1)) / gridSpan).toInt()
        val itemPosition = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
        if (itemPosition < gridSpan) outRect.top = 0 else outRect.top = expectedDivider
        when {
            itemPosition % gridSpan == 0 -> {
                outRect.left = 0
                outRect.right = padding
                needLeftSpacing = true
            }
            (itemPosition + 1) % gridSpan == 0 -> {
                needLeftSpacing = false
                outRect.right = 0
                outRect.left = padding
            }
            // Taken for a middle column when the previous call was not for a first-column item;
            // the left inset is then half the divider.
            !needLeftSpacing -> {
                needLeftSpacing = false
                outRect.left = expectedDivider/2
                if ((itemPosition + 2) % gridSpan == 0) {
                    outRect.right = expectedDivider-padding
                } else {
                    outRect.right = expectedDivider/2
                }
            }
            else -> {
                needLeftSpacing = false
                outRect.left = expectedDivider-padding
                if ((itemPosition + 2) % gridSpan == 0) {
                    outRect.right = expectedDivider-padding
                } else {
                    outRect.right = expectedDivider/2
                }
            }
        }
        // Bottom is always 0, so all vertical spacing comes from the top offsets of later rows.
        outRect.bottom = 0


    }

}
