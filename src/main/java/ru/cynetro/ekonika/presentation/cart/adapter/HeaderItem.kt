/*
 * Marker item for the cart list's header row; it carries no data.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

class HeaderItem : CartAdapterItem(3)
