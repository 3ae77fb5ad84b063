/*
 * Wires up the size-choice bottom sheet. Submit asks the cart fragment to request a purchase. The
 * sizes-table area closes the sheet, flags the fragment to show it again and navigates to the
 * table. The offers grid is laid out once its width is known.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.utils.OffsetDecoration

internal class CartChoiceSizeDialogAction(
    private val fragment: CartFragment
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        view.findViewById<AppCompatButton>(R.id.buttonDialogSizeSubmit)
            .setOnClickListener { fragment.requestPurchase() }
        view.findViewById<FrameLayout>(R.id.frameLayoutDialogSizeSizesTableContainer).setOnClickListener {
            dialog.dismiss()
            fragment.isShowChoiceSizeDialog = true
            fragment.vm.navigateToSizesTable()
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerDialogSizeViewOffers)
        // The column maths needs the measured width, so the grid is built just before the first
        // draw, once layout has run.
        recyclerView.doOnPreDraw { recycler ->
            val minColSize = recyclerView.resources.getDimensionPixelOffset(R.dimen.product_offer_width)
            val minDividerSize =
                recyclerView.resources.getDimensionPixelOffset(R.dimen.product_offer_min_divider)
            // Number of columns that fit at minimum width, then the spacing left between them
            val availableSpan = (recycler.width + minDividerSize) / (minDividerSize + minColSize)
            // Example: width 1000, column 300 and divider 20 give 1020 / 320 = 3 columns, with
            // (1000 − 900) / 2 = 50 px between them. With a single column there are no gaps, so
            // the spacing is 0 and the division is skipped.
            val size = if (availableSpan > 1) {
                (recycler.width - minColSize * availableSpan) / (availableSpan - 1)
            } else {
                0
            }
            val offsetDecoration =
                OffsetDecoration(size, availableSpan)
            recyclerView.layoutManager = GridLayoutManager(fragment.requireContext(), availableSpan)
            recyclerView.addItemDecoration(offsetDecoration)
            recyclerView.adapter = fragment.productOffersAdapter
        }
        // Every time the sheet appears, any offer selected earlier is cleared.
        dialog.setOnShowListener {
            fragment.productOffersAdapter.clearSelection()
        }
    }
}
