/*
 * Sets up the clear-cart confirmation sheet. Each showing replays the Lottie animation. Cancel
 * only dismisses the sheet. The clear button dismisses the sheet first and then asks the view
 * model to clear the cart.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation

internal class CartClearConfirmationDialogAction(
    private val fragment: CartFragment
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        dialog.setOnShowListener {
            view.findViewById<LottieAnimationView>(R.id.animationView).replayAnimation()
        }
        view.findViewById<Button>(R.id.buttonCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<Button>(R.id.buttonClearCart).setOnClickListener {
            dialog.dismiss()
            fragment.vm.clearCart(false)
        }
    }
}
