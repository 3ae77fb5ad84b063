/*
 * Sets up the sheet tagged More_than_3_items in analytics. The cart_alert event is sent to
 * Firebase Analytics and AppsFlyer as soon as the sheet is set up. Submit dismisses the sheet.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R

internal class CartMaxCheckoutDialogAction(
    private val fragment: CartFragment
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        fragment.firebaseAnalytics.logEvent(
            "cart_alert",
            bundleOf("cart_alert_type" to "More_than_3_items")
        )
        fragment.appsFlyerInstance.trackEvent("cart_alert", mapOf("cart_alert_type" to "More_than_3_items"))
        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
            // The fragment must still have a view when tapped, because this lookup is asserted
            // non-null. The check menu is shown only when the cart button layout is gone.
            if (fragment.view?.findViewById<View>(R.id.layoutButtonCart)!!.visibility == View.GONE) {
                fragment.showCheckMenu()
            }
            dialog.dismiss()
        }
    }
}
