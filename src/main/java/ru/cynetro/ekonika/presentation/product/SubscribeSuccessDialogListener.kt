/*
 * Makes the dialog's submit button simply dismiss the dialog, with no other action, as the only
 * setup applied to the success sheet.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.widget.Button

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R

internal object SubscribeSuccessDialogListener : (BottomSheetDialog, View) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, view: View) {
        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
            dialog.dismiss()
        }
    }
}
