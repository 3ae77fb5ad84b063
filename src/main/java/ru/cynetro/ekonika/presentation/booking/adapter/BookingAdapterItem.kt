/*
 * Defines the view type numbers and the sealed row base that carries one.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

const val VIEW_TYPE_ANNOTATION = 0
const val VIEW_TYPE_SIZES = 1
const val VIEW_TYPE_CITY = 2
const val VIEW_TYPE_SHOP = 3
const val VIEW_TYPE_SUBMIT = 4

sealed class BookingAdapterItem(
    val viewType: Int
)
