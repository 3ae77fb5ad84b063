/*
 * Sets up the subscription bottom sheet once its view exists. It wires the sizes-table button, an
 * observer that fills the email field, a grid of offer tiles sized from the measured width,
 * email-driven enabling of the submit button and a submit action. All state lives on the passed
 * ProductFragment: its view model, cache, offers adapter and dialog flag. Submitting calls the
 * fragment's requestSubscription, and each showing of the dialog clears the adapter's selection.
 */
package ru.cynetro.ekonika.presentation.product

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.utils.OffsetDecoration

internal class ProductFragmentSubscribeDialogListener(private val productFragment: ProductFragment) :
    (BottomSheetDialog, View) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, view: View) {
        view.findViewById<ImageButton>(R.id.buttonSizesTable).setOnClickListener {
            dialog.dismiss()
            // The flag is set on the fragment before navigating away, after the dialog is
            // dismissed, so the fragment's own code can read it later.
            productFragment.shouldShowSubscribeDialogOnViewCreated = true
            productFragment.vm.navigateToSizesTable()
        }

        // Each emission of the user email overwrites whatever the field currently holds.
        productFragment.observe(productFragment.vm.userEmailLiveData) {
            view.findViewById<AppCompatEditText>(R.id.editTextEmail).setText(it)
        }

        view.findViewById<RecyclerView>(R.id.recyclerViewOffers).apply {
            // Runs just before the first draw, when the list has its measured width; the column
            // math would otherwise see a width of zero.
            doOnPreDraw {
                // Fit as many offer tiles per row as the width allows and spread the rest as gaps
                val tileWidth = resources.getDimensionPixelOffset(R.dimen.product_offer_width)
                val tileDivider = resources.getDimensionPixelOffset(R.dimen.product_offer_min_divider)
                // The spare width is split over spanCount - 1 gaps, so a single column gets no gap.
                // For example, width 1000, tile 200 and divider 20 give 1020 / 220 = 4
                // columns.
                val spanCount = maxOf(1, (width + tileDivider) / (tileWidth + tileDivider))
                // With width 1000, tile 200 and four columns, the 200 spare pixels give a gap of
                // 66 between tiles.
                val offsetOnSide = if (spanCount > 1) (width - tileWidth * spanCount) / (spanCount - 1) else 0
                val offsetDecoration = OffsetDecoration(offsetOnSide, spanCount)
                layoutManager = GridLayoutManager(productFragment.requireContext(), spanCount)
                addItemDecoration(offsetDecoration)
                adapter = productFragment.subscribeOffersAdapter
            }
        }

        view.findViewById<Button>(R.id.buttonSubmit).isEnabled =
            !view.findViewById<AppCompatEditText>(R.id.editTextEmail).text.isNullOrEmpty()

        view.findViewById<AppCompatEditText>(R.id.editTextEmail).setText(
            productFragment.cache.profile?.email.orEmpty()
        )
        view.findViewById<AppCompatEditText>(R.id.editTextEmail).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    view.findViewById<Button>(R.id.buttonSubmit).isEnabled = !p0.isNullOrEmpty()
                    view.findViewById<TextInputLayout>(R.id.textInputLayoutEmail).isErrorEnabled = false
                }
            }
        )
        // Setting the text again after the watcher is attached fires afterTextChanged, so the
        // submit button matches the email and the field's error is turned off.
        view.findViewById<AppCompatEditText>(R.id.editTextEmail).setText(
            productFragment.cache.profile?.email.orEmpty()
        )
        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
            productFragment.requestSubscription()
        }
        // Clearing here means a dialog that is shown again starts with no offer selected.
        dialog.setOnShowListener {
            productFragment.subscribeOffersAdapter.clearSelection()
        }
    }
}
