/*
 * Holds a list title as a DelegatedString, tagged with VIEW_TYPE_TITLE.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import ru.cynetro.ekonika.presentation.base.DelegatedString

class TitleItem(val title: DelegatedString) : MainAdapterItem(VIEW_TYPE_TITLE)
