/*
 * Keeps the promo text on one line by turning each line break into a space and trimming the
 * result.
 */
package ru.cynetro.ekonika.presentation.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import ru.cynetro.ekonika.R

internal class CartPromoDialogTextWatcher(
    private val view: View
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (s != null) {
            // The text is rewritten only when a break exists, which stops setText from re-entering
            // forever. Example: "AB\nCD" becomes "AB CD", which has no break and is left alone.
            if (s.contains("\r\n|\r|\n".toRegex())) {
                val replacedNewLine = s.replace("\r\n|\r|\n".toRegex(), " ").trim()
                view.findViewById<AppCompatEditText>(R.id.editTextPromo).setText(replacedNewLine)
                // Moves the cursor to the end of the new text.
                view.findViewById<AppCompatEditText>(R.id.editTextPromo).setSelection(replacedNewLine.length)
            }
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
