/*
 * Keeps the accessories indicator in step with scrolling by passing the first fully visible item's
 * position to the fragment's indicator controller, if one has been created yet.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AccessoriesIndicatorScrollListener(
        private val view: RecyclerView,
        private val fragment: ProductFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var position = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        val firstVisiblePosition = (view.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // When no item is fully visible, such as one wide item partly off screen, the first partly
        // visible item's position is used instead.
        if (position == RecyclerView.NO_POSITION) {
            position = firstVisiblePosition
        }

        fragment.accessoriesIndicatorController?.setPosition(position)
    }

}
