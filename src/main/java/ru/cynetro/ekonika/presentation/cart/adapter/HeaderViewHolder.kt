/*
 * Header row holder whose bind does nothing, so the row shows only its static layout.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.View

@Suppress("UNUSED_PARAMETER")
class HeaderViewHolder(itemView: View, private val watcher: CartAdapter.Watcher) :
    CartAdapterViewHolder<HeaderItem>(itemView) {

    override fun bind(item: HeaderItem, position: Int, isGoneCheck: Boolean) {
    }
}
