/*
 * Hides the promo dialog's loading state, waits 500 ms, then focuses the promo field and opens the
 * keyboard for it.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.cynetro.ekonika.R

internal class CartPromoDialogLoadingAction(
    private val fragment: CartFragment,
    private val view: View
) {

    suspend fun run() {
        fragment.hidePromoDialogLoading()
        delay(500)
        // The focus and keyboard calls touch views, so they run on the main dispatcher.
        withContext(Dispatchers.Main) {
            with(view) {
                findViewById<AppCompatEditText>(R.id.editTextPromo).requestFocus()
                fragment.keyboardDispatcher.openKeyboard(findViewById<AppCompatEditText>(R.id.editTextPromo))
            }
        }
    }
}
