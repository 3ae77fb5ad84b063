/*
 * Wires up the theme picker sheet by binding the fragment's shared theme adapter to a click
 * listener for this dialog and attaching that adapter to the sheet's RecyclerView as a vertical
 * list.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R

internal class ThemeDialogSetup(
    private val fragment: FeedbackFragment,
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        // No items are set here, unlike in the media source sheet, so the list shows whatever
        // themes the adapter already holds.
        fragment.adapterThemesDialogList.onItemClick = ThemeItemClickListener(dialog, fragment)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fragment.adapterThemesDialogList
        }
    }
}
