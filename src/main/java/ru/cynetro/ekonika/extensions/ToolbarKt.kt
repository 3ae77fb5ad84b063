/*
 * Fills in the toolbar's cart badge and wires the cart icon's click to the given callback.
 */
package ru.cynetro.ekonika.extensions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ru.cynetro.ekonika.R

fun Toolbar.setupCartMenuItem(count: Int?, onClickListener: () -> Unit) {
    // A menu without actionCart is left untouched.
    menu.findItem(R.id.actionCart)?.let { menuItem ->
        val textViewCounter = menuItem.actionView.findViewById<TextView>(R.id.textViewCounter)
        // A null, zero or negative count hides the badge.
        textViewCounter.visibility = if((count ?: 0) > 0) View.VISIBLE else View.GONE
        textViewCounter.text = if (count ?: 0 > MAX_ACCURATE_CART_COUNTER) "99+" else "$count"
        menuItem.actionView.findViewById<ImageView>(R.id.imageViewIcon)
            .setOnClickListener { onClickListener() }
    }
}

private const val MAX_ACCURATE_CART_COUNTER = 100
