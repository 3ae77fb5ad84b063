package ru.cynetro.ekonika.presentation.discountcard

import androidx.recyclerview.widget.DiffUtil
import ru.cynetro.ekonika.domain.entity.CardInfoItem

/**
 * Purchases are the same item when their ids match, and unchanged when every field matches.
 */
class CardInfoItemDiffUtilItemCallback : DiffUtil.ItemCallback<CardInfoItem>() {
    override fun areItemsTheSame(oldItem: CardInfoItem, newItem: CardInfoItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CardInfoItem, newItem: CardInfoItem): Boolean = oldItem == newItem
}
