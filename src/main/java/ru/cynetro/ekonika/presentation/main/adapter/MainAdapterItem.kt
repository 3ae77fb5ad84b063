/*
 * Base type for main-list rows, each carrying one of the view type constants below.
 */
package ru.cynetro.ekonika.presentation.main.adapter

sealed class MainAdapterItem(val viewType: Int)

const val VIEW_TYPE_CAROUSEL = 0
const val VIEW_TYPE_CATEGORY = 1
const val VIEW_TYPE_TITLE = 2
const val VIEW_TYPE_BRANDS = 3
const val VIEW_TYPE_PRODUCT = 4
