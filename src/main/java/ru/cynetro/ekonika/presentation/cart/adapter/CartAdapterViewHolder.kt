package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class CartAdapterViewHolder<T : CartAdapterItem>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * isGoneCheck is the adapter's own flag, passed on every bind.
     */
    abstract fun bind(item: T, position: Int, isGoneCheck: Boolean)

}
