/*
 * On every text change, resets the promo dialog title to its default string and marine blue
 * colour.
 */
package ru.cynetro.ekonika.presentation.cart

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ru.cynetro.ekonika.R

internal class CartPromoDialogTitleWatcher(
    private val view: View
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Because this runs on each change, any title text or colour set earlier returns to the
     * default as soon as the user edits.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        with(view.findViewById<AppCompatTextView>(R.id.textViewPromoTitle)) {
            setText(R.string.cart_promo_title)
            setTextColor(
                ResourcesCompat.getColor(this.resources, R.color.marine_blue, null)
            )
        }
    }
}
