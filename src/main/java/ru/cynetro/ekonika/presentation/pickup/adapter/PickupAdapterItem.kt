/*
 * View type codes that tie list items to their holder classes.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

sealed class PickupAdapterItem(val viewType: Int)

const val VIEW_TYPE_SHOP = 1

const val VIEW_TYPE_CITY = 2

const val VIEW_TYPE_POINT = 4
