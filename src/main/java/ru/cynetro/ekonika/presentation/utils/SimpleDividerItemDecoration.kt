/*
 * Draws the divider_product drawable on top of product cells in a RecyclerView and asks
 * ProductAdapter which positions are products. For each visible product child it draws a line
 * under the child. It draws a full-width line on the child's top edge when the previous position
 * is also a product. It draws a line on the right edge for positions that isProductOdd accepts, or
 * for every product when the adapter is a FavoritesAdapter. The drawable's intrinsic height sets
 * the thickness of all three lines.
 */
package ru.cynetro.ekonika.presentation.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.favorites.FavoritesAdapter

class SimpleDividerItemDecoration(
    private val resources: Resources,
    private val adapter: ProductAdapter
) : RecyclerView.ItemDecoration() {
    /**
     * May be null; then each safe call skips the whole call, including the !! inside its
     * arguments, and nothing is drawn.
     */
    private val divider: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.divider_product, null)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // These bounds are used only for the top line, which spans the parent's content width
        // rather than the child's.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!adapter.isProduct(position)) {
                continue
            }
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Нижний разделитель
            divider?.setBounds(
                child.left - params.leftMargin,
                child.bottom + params.bottomMargin,
                child.right + params.rightMargin,
                child.bottom + params.bottomMargin + divider!!.intrinsicHeight
            )
            divider?.draw(c)

            // Верхний разделитель если предыдущий элемент - тоже товар
            if (position > 0 && adapter.isProduct(position - 1)) {
                divider?.setBounds(
                    left,
                    child.top + params.topMargin,
                    right,
                    child.top + params.topMargin + divider!!.intrinsicHeight
                )
                divider?.draw(c)
            }

            // With the default first product position 0, positions 0, 2 and 4 pass and positions 1
            // and 3 do not.
            if (adapter.isProductOdd(position) || adapter is FavoritesAdapter) {
                // Правый разделитель
                divider?.setBounds(
                    child.right + params.rightMargin - divider!!.intrinsicHeight,
                    child.top + params.topMargin,
                    child.right + params.rightMargin,
                    child.bottom + params.bottomMargin
                )
                divider?.draw(c)
            }
        }
    }
}
