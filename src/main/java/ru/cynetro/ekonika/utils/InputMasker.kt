/*
 * Attaches a fixed-pattern input mask to loyalty-card EditTexts through the inputmask library's
 * MaskedTextChangedListener.
 */
package ru.cynetro.ekonika.utils

import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import javax.inject.Inject

class InputMasker @Inject constructor() {

    fun applyLoyaltyCardMask(editText: EditText?) {
        editText?.setMask(LOYALTY_CARD_MASK)
    }

    private fun EditText.setMask(mask: String) {
        val listener = MaskedTextChangedListener(mask, this)
        addTextChangedListener(listener)
        // The previous focus listener is kept and called first, so masking doesn't replace focus
        // handling set elsewhere. Calling setMask twice on one field adds a second mask listener.
        val existingListener = onFocusChangeListener
        onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            existingListener?.onFocusChange(v, hasFocus)
            listener.onFocusChange(v, hasFocus)
        }
    }

    companion object {
        private const val LOYALTY_CARD_MASK = "[0000] [0000] [0000] [0]"
    }
}
