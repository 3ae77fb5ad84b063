/*
 * Sets up the promo-code bottom sheet for a CartFragment when invoked with the dialog and its
 * content view. The accept button leads to addPromo, two watchers follow edits of the code field,
 * and the keyboard done key is bound to CartPromoDialogAddPromoAction. The show and dismiss
 * listeners launch actions in the fragment's lifecycleScope. addPromo checks the length of the
 * code and passes only codes of acceptable length to the fragment's view model, whose result the
 * fragment observes.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.setOnKeyboardDoneClickListener

class PromoDialogInitializer(
    private val fragment: CartFragment,
) : ((BottomSheetDialog, View) -> Unit) {

    override fun invoke(dialog: BottomSheetDialog, view: View) {
        view.findViewById<AppCompatImageButton>(R.id.buttonPromoAccept).setOnClickListener {
            addPromo(view, fragment)
        }
        // The field is looked up again for each registration, and both watchers are added, so
        // every edit reaches each of them.
        view.findViewById<AppCompatEditText>(R.id.editTextPromo)
            .addTextChangedListener(CartPromoDialogTextWatcher(view))
        view.findViewById<AppCompatEditText>(R.id.editTextPromo)
            .addTextChangedListener(CartPromoDialogTitleWatcher(view))
        view.findViewById<AppCompatEditText>(R.id.editTextPromo)
            .setOnKeyboardDoneClickListener(
                CartPromoDialogAddPromoAction(
                    view,
                    fragment,
                )
            )
        // Each show launches a new coroutine in the fragment's lifecycleScope, so the loading
        // action is cancelled if the fragment's lifecycle is destroyed.
        dialog.setOnShowListener {
            fragment.lifecycleScope.launch {
                CartPromoDialogLoadingAction(fragment, view).run()
            }
        }
        dialog.setOnDismissListener {
            // Reset the entered code and loading state when the dialog closes
            view.findViewById<AppCompatEditText>(R.id.editTextPromo).setText("")
            fragment.hidePromoDialogLoading()
            fragment.lifecycleScope.launch {
                CartPromoDialogKeyboardCloseAction(fragment).run()
            }
        }
    }

    /**
     * The length is counted on the raw text, so whitespace counts: one character shows the
     * too-short error, 21 characters show the too-large error, and two spaces reach vm.addPromo.
     * Each rejection logs is_promo false to both analytics services.
     */
    internal fun addPromo(view: View, fragment: CartFragment) {
        val promo = view.findViewById<AppCompatEditText>(R.id.editTextPromo).text.toString()
        // Promo code must be between 2 and 20 characters long
        when {
            promo.length < 2 -> {
                with(fragment) {
                    firebaseAnalytics.logEvent("cart_promo", bundleOf("is_promo" to (false)))
                    appsFlyerInstance.trackEvent("cart_promo", mapOf("is_promo" to (false)))
                    showPromoDialogFailure(getString(R.string.cart_promo_error_too_short))
                }
            }
            promo.length > 20 -> {
                with(fragment) {
                    firebaseAnalytics.logEvent("cart_promo", bundleOf("is_promo" to (false)))
                    appsFlyerInstance.trackEvent("cart_promo", mapOf("is_promo" to (false)))
                    showPromoDialogFailure(getString(R.string.cart_promo_error_too_large))
                }
            }
            else -> {
                fragment.vm.addPromo(promo)
            }
        }
    }
}
