/*
 * After a 500 ms pause, closes the keyboard on the fragment's view, if one still exists.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.delay

internal class CartPromoDialogKeyboardCloseAction(
    private val fragment: CartFragment
) {

    suspend fun run() {
        delay(500)
        fragment.view?.let { fragment.keyboardDispatcher.closeKeyboard(it) }
    }
}
