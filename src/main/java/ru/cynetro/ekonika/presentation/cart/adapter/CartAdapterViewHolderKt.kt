/*
 * Inflates the layout for a cart view type, wraps it in the matching holder and passes along the
 * adapter's watcher. Any code outside the four known types throws IllegalArgumentException, so a
 * new row type needs its own branch here.
 */
@file:JvmName("CartAdapterViewHolderKt")

package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.ViewGroup
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

fun ViewGroup.createCartAdapterViewHolder(viewType: Int, watcher: CartAdapter.Watcher): CartAdapterViewHolder<out CartAdapterItem> = when (viewType) {
  VIEW_TYPE_PRODUCT -> ProductViewHolder(inflate(R.layout.item_cart_product), watcher)
  VIEW_TYPE_PROMO -> PromoViewHolder(inflate(R.layout.item_cart_promo), watcher)
  VIEW_TYPE_FOOTER -> FooterViewHolder(inflate(R.layout.item_cart_footer), watcher)
  VIEW_TYPE_HEADER -> HeaderViewHolder(inflate(R.layout.item_cart_header), watcher)
  else -> throw IllegalArgumentException("Unknown viewType")
}
