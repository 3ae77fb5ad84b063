/*
 * Configures the bottom sheet shown after feedback is sent. It cannot be cancelled, it replays its
 * animation whenever it is shown, and its button closes it and tells the fragment's view model to
 * navigate back.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.view.View
import android.widget.Button

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation

internal class FeedbackSuccessDialogSetup(
    private val fragment: FeedbackFragment,
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        // With both cancel paths blocked, the button is the user's only way to close the sheet, so
        // closing it always also leaves the screen.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // The safe calls skip any view missing from the layout instead of throwing.
        dialog.setOnShowListener { view.findViewById<LottieAnimationView>(R.id.animationView)?.replayAnimation() }
        view.findViewById<Button>(R.id.buttonSubmit)
            ?.setOnClickListener {
                dialog.dismiss()
                fragment.vm.navigateToBack()
            }
    }
}
