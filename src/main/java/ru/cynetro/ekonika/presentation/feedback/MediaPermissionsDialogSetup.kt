/*
 * Configures the bottom sheet shown before the camera and gallery permissions are requested. Each
 * show replays its animation, and its button closes the sheet and then calls the fragment's
 * requestCameraAndGalleryPermission.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.view.View
import android.widget.Button

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation

internal class MediaPermissionsDialogSetup(
    private val fragment: FeedbackFragment,
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        // This sheet stays cancelable, unlike the success sheet, so closing it any other way skips
        // the permission request.
        dialog.setOnShowListener { view.findViewById<LottieAnimationView>(R.id.animationView)?.replayAnimation() }
        view.findViewById<Button>(R.id.buttonSubmit)
            ?.setOnClickListener {
                dialog.dismiss()
                fragment.requestCameraAndGalleryPermission()
            }
    }
}
