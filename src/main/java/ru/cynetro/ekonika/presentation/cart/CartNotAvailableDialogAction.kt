/*
 * Sets up the not-in-stock sheet. Submit only dismisses it, and cart_alert with type not_in_stock
 * is reported to both analytics services.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R

internal class CartNotAvailableDialogAction(
    private val fragment: CartFragment
) : (BottomSheetDialog, View) -> Unit {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener { dialog.dismiss() }
        // Logging is tied to the show event, so it repeats on every showing rather than once at
        // setup.
        dialog.setOnShowListener {
            fragment.firebaseAnalytics.logEvent(
                "cart_alert",
                bundleOf("cart_alert_type" to "not_in_stock")
            )
            fragment.appsFlyerInstance.trackEvent("cart_alert", mapOf("cart_alert_type" to "not_in_stock"))
        }
    }
}
