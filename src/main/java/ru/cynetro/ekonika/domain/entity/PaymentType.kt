/*
 * Payment option shown in a dialog list, exposing its id and title as the item id and title.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.presentation.base.DialogListItem

data class PaymentType(
    val id: String,
    val title: String,
    val isOnline: Boolean,
) : DialogListItem {
    override val itemId: String get() {
        return id
    }

    override val itemTitle: String get() {
        return title
    }
}
