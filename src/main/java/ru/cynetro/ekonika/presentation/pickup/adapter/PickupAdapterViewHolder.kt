/*
 * Defines the base holder through which each row type binds its own item, and the factory that
 * picks a holder and layout from a view type code. Shop and point rows share one layout; only city
 * rows receive the watcher, and any other code throws.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

sealed class PickupAdapterViewHolder<T : PickupAdapterItem>(itemView: View) :
  RecyclerView.ViewHolder(itemView) {

  abstract fun bind(item: T)

}

fun createPickupAdapterViewHolder(
  parent: ViewGroup,
  viewType: Int,
  watcher: PickupAdapter.Watcher
): PickupAdapterViewHolder<out PickupAdapterItem> {
  return when (viewType) {
    VIEW_TYPE_SHOP -> {
      val view = parent.inflate(R.layout.item_booking_shop)
      ShopViewHolder(view)
    }
    VIEW_TYPE_POINT -> {
      val view = parent.inflate(R.layout.item_booking_shop)
      PointViewHolder(view)
    }
    VIEW_TYPE_CITY -> {
      val view = parent.inflate(R.layout.item_booking_city)
      CityViewHolder(view, watcher)
    }
    else -> throw IllegalArgumentException("Unknown viewType")
  }
}
