/*
 * Shows the cart's promo-code row in one of two states, chosen by whether item.promo is null or
 * blank. With no code, it shows the add prompt and makes the add area clickable, sending taps to
 * watcher.onPromoClick. With a code, it shows the code, an optional description and the remove
 * button. The remove button's listener is set in both states.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.isVisible
import ru.cynetro.ekonika.R

class PromoViewHolder(
    itemView: View,
    private val watcher: CartAdapter.Watcher,
) : CartAdapterViewHolder<PromoItem>(itemView) {

    override fun bind(item: PromoItem, position: Int, isGoneCheck:Boolean) {
        with(itemView) {
            val isPromoBlank = item.promo.isNullOrBlank()

            if (isPromoBlank) {
                findViewById<TextView>(R.id.textViewPromo)?.isVisible = false
                findViewById<TextView>(R.id.textViewIvePromo)?.isVisible = true
                findViewById<TextView>(R.id.textViewPromoDescription)?.isVisible = false
                findViewById<FrameLayout>(R.id.layoutButtonRemovePromo)?.isVisible = false
                findViewById<FrameLayout>(R.id.layoutAddPromo)?.isClickable = true
                // In this branch, onPromoClick receives the null or blank value, for example "  ".
                findViewById<FrameLayout>(R.id.layoutAddPromo)?.setOnClickListener { watcher.onPromoClick(promo = item.promo) }
            } else {
                findViewById<TextView>(R.id.textViewPromo)?.text = item.promo
                findViewById<TextView>(R.id.textViewPromo)?.isVisible = true
                findViewById<TextView>(R.id.textViewIvePromo)?.isVisible = false
                // A null or empty description is hidden, but a blank one such as " " stays
                // visible.
                findViewById<TextView>(R.id.textViewPromoDescription)?.isVisible = !item.description.isNullOrEmpty()
                findViewById<TextView>(R.id.textViewPromoDescription)?.text = item.description
                findViewById<FrameLayout>(R.id.layoutButtonRemovePromo)?.isVisible = true
                findViewById<FrameLayout>(R.id.layoutAddPromo)?.isClickable = false
                // The empty listener replaces any handler left from an earlier bind of this
                // recycled view.
                findViewById<FrameLayout>(R.id.layoutAddPromo)?.setOnClickListener {}
            }

            findViewById<ImageButton>(R.id.buttonRemovePromo)?.setOnClickListener { watcher.onRemovePromoClick() }
        }
    }
}
