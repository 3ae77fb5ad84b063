/*
 * Sort option shown in list dialogs, where name is the item id and title the label; selection
 * ignores the passed id.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.presentation.base.DialogListItem

data class CatalogDetailedSort(
	val name: String,
	val title: String,
	val isSelected: Boolean,
) : DialogListItem {
	override val itemTitle: String get() = title
	override val itemId: String get() = name
	override fun isSelected(selectedId: String?): Boolean = isSelected
}
