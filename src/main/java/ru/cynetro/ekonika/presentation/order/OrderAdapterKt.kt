/*
 * View-type constants that tell order header rows apart from product rows.
 */
@file:JvmName("OrderAdapterKt")

package ru.cynetro.ekonika.presentation.order

internal const val HEADER_VIEW_TYPE = 0

internal const val PRODUCT_VIEW_TYPE = 1
