/*
 * Reacts to offers delivered to the dialog in its original form and enables submit only for a
 * non-empty list.
 */
package ru.cynetro.ekonika.presentation.product

import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Offer

class ConvertToOriginalOffersCallback(
        private val dialog: BottomSheetDialog,
        private val mayConvertToPurchase: Boolean,
        private val fragment: ProductFragment) : (List<Offer>) -> Unit {
    override fun invoke(it: List<Offer>) {
        dialog.findViewById<Button>(R.id.buttonSubmit)?.isEnabled = it.isNotEmpty()
        // The dialog switches to purchase form only when the constructor allowed it and at least
        // one offer is available.
        if (mayConvertToPurchase && it.any { it.isAvailable }) {
            fragment.convertSubscribeDialogToPurchase()
        }
    }

}
