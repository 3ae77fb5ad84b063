/*
 * Holds the data for one category tile in the main list, tagged with the category view type.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import ru.cynetro.ekonika.presentation.base.DelegatedString

class CategoryItem(
    val id: String,
    val title: DelegatedString,
    val backgroundUrl: String,
    val giftCardUrl: String
) : MainAdapterItem(VIEW_TYPE_CATEGORY)
