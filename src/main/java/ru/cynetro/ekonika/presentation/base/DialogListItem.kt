/*
 * Supplies a title and id for dialog lists; an item counts as selected when its id equals the
 * selected id.
 */
package ru.cynetro.ekonika.presentation.base

interface DialogListItem {
    val itemTitle: String?
    val itemId: String?

    fun isSelected(selectedId: String?) = itemId == selectedId
}
