package ru.cynetro.ekonika.presentation.checkout.finish

import androidx.recyclerview.widget.DiffUtil

class CheckoutFinishItemDiffUtilItemCallback : DiffUtil.ItemCallback<CheckoutFinishItem>() {
    // Delivery rows are told apart by their delivery type; the other rows appear once each.
    override fun areItemsTheSame(oldItem: CheckoutFinishItem, newItem: CheckoutFinishItem): Boolean =
        if (oldItem is CheckoutFinishItem.Delivery && newItem is CheckoutFinishItem.Delivery) oldItem.type.id == newItem.type.id
        else oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: CheckoutFinishItem, newItem: CheckoutFinishItem): Boolean = oldItem == newItem
}
