/*
 * Sets up the no-shops bottom-sheet dialog so that neither back press nor an outside tap closes
 * it, which leaves the submit button as the user's way out. Each time the dialog shows, its Lottie
 * animation replays. PickupFragment passes this object to createDialog together with the inflated
 * view.
 */
package ru.cynetro.ekonika.presentation.pickup

import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation

internal object NoShopsInTheCityDialogSetup : (BottomSheetDialog, View) -> Unit {
    override fun invoke(
        dialog: BottomSheetDialog,
        view: View
    ) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.setOnShowListener {
            view.findViewById<LottieAnimationView>(R.id.animationView)
                .replayAnimation()
        }

        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
            dialog.dismiss()
        }
    }
}
