/*
 * Handles a tap in the theme list: a FeedbackTheme item becomes the view model's selected theme,
 * and every tap closes the dialog.
 */
package ru.cynetro.ekonika.presentation.feedback

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.domain.entity.FeedbackTheme
import ru.cynetro.ekonika.presentation.base.DialogListItem

internal class ThemeItemClickListener(
    private val dialog: BottomSheetDialog,
    private val fragment: FeedbackFragment,
) : (DialogListItem) -> Unit {

    override fun invoke(item: DialogListItem) {
        if (item is FeedbackTheme) {
            fragment.vm.setFeedbackSelectedTheme(item)
        }
        // Closing the dialog regardless of the item's type means an item of an unexpected type
        // never leaves the sheet open.
        dialog.dismiss()
    }
}
