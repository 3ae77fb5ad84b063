/*
 * Sealed base of cart rows; viewType selects the holder created for each row.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

sealed class CartAdapterItem(val viewType: Int)
