/*
 * Wires up the media source picker sheet. The fragment's shared adapter gets a click listener tied
 * to this dialog, is given the sources built from the dialog's context, and is attached to the
 * sheet's RecyclerView as a vertical list.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R

internal class MediaSourceDialogSetup(
    private val fragment: FeedbackFragment,
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        // The listener is reassigned on each setup so that a click dismisses the current dialog
        // rather than an earlier one.
        fragment.adapterMediaSourceDialogList.onItemClick = MediaSourceItemClickListener(dialog, fragment)
        fragment.adapterMediaSourceDialogList.setItems(MediaSource.createMediaSourceList(dialog.context))
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fragment.adapterMediaSourceDialogList
        }
    }
}
