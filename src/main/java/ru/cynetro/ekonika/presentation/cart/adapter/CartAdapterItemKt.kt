/*
 * View type codes shared by row items and createCartAdapterViewHolder; each must stay distinct.
 */
@file:JvmName("CartAdapterItemKt")

package ru.cynetro.ekonika.presentation.cart.adapter

const val VIEW_TYPE_PRODUCT = 0
const val VIEW_TYPE_PROMO = 1
const val VIEW_TYPE_FOOTER = 2
const val VIEW_TYPE_HEADER = 3
