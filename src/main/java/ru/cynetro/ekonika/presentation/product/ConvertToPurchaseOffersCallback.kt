/*
 * Reacts to offers delivered to the dialog in its purchase form and enables submit only for a
 * non-empty list.
 */
package ru.cynetro.ekonika.presentation.product

import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Offer

class ConvertToPurchaseOffersCallback(
        private val dialog: BottomSheetDialog,
        private val fragment: ProductFragment) : (List<Offer>) -> Unit {

    override fun invoke(it: List<Offer>) {
        dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled = it.isNotEmpty()
        // Any unavailable offer sends the dialog back to its original form; an empty list passes
        // all() and stays in purchase form.
        if (!it.all { it.isAvailable }) {
            fragment.convertSubscribeDialogToOriginal(true)
        }
    }

}
