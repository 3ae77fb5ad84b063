/*
 * Handles a tap in the media source list: a MediaSource item asks the view model to pick an image
 * by its id, and every tap closes the dialog.
 */
package ru.cynetro.ekonika.presentation.feedback

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.presentation.base.DialogListItem

internal class MediaSourceItemClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: FeedbackFragment,
) : (DialogListItem) -> Unit {

    override fun invoke(item: DialogListItem) {
        if (item is MediaSource) {
            fragment.vm.pickImageFromMediaSource(item.id)
        }
        // Dismissal sits outside the type check, so items of other types still close the sheet.
        dialog.dismiss()
    }
}
