/*
 * Feeds a RecyclerView with one city header row followed by either shop rows or delivery point
 * rows, and tracks which shop or point is selected. A submit method replaces the whole item list,
 * picks a selection (the given one if it is in the new list, else the first entry) and announces
 * it through the pre-select listener. Holders are built by createPickupAdapterViewHolder from each
 * item's viewType. On bind the adapter hands them the current selection and listeners, and a click
 * in a holder writes back into the adapter's selection, whose setter redraws every row.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.Shop

class PickupAdapter : RecyclerView.Adapter<PickupAdapterViewHolder<*>>() {

    /**
     * Replaced as a whole by the submit methods and never changed in place.
     */
    private var items: List<PickupAdapterItem> = emptyList()

    /**
     * Handed only to city holders when they are created, so replacing it later does not reach
     * holders already built.
     */
    var watcher: Watcher = Watcher.Empty()

    var preSelectShopListener: (Shop) -> Unit = {}

    var preSelectDeliveryPointListener: (DeliveryPoint) -> Unit = {}

    /**
     * The setter ignores equal values, so setting the current shop again does not redraw the list;
     * a change rebinds every row so each holder sees the new selection.
     */
    var selectedShop: Shop? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var selectedDeliveryPoint: DeliveryPoint? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickupAdapterViewHolder<*> =
        createPickupAdapterViewHolder(parent, viewType, watcher)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Each cast depends on getItemViewType and createPickupAdapterViewHolder agreeing, so an item
     * whose viewType maps to a different holder class fails with a ClassCastException.
     */
    override fun onBindViewHolder(holder: PickupAdapterViewHolder<*>, position: Int) {
        val item = items[position]
        if (item is CityItem) {
            (holder as CityViewHolder).bind(item)
        } else if (item is ShopItem) {
            (holder as ShopViewHolder).apply {
                preSelectShopListener = this@PickupAdapter.preSelectShopListener
                selectedShop = this@PickupAdapter.selectedShop
                onRefreshShopsListener = {
                    val startPosition = items.indexOfFirst { it is ShopItem }
                    val lastPosition = items.indexOfLast { it is ShopItem }
                    notifyItemRangeChanged(startPosition, lastPosition)
                }
                onClickListener = {
                    this@PickupAdapter.selectedShop = it
                }
            }.bind(item)
        } else if (item is DeliveryItem) {
            (holder as PointViewHolder).apply {
                preSelectDeliveryPointListener = this@PickupAdapter.preSelectDeliveryPointListener
                selectedDeliveryPoint = this@PickupAdapter.selectedDeliveryPoint
                onRefreshShopsListener = {
                    val startPosition = items.indexOfFirst { it is DeliveryItem }
                    val lastPosition = items.indexOfLast { it is DeliveryItem }
                    notifyItemRangeChanged(startPosition, lastPosition)
                }
                onClickListener = {
                    this@PickupAdapter.selectedDeliveryPoint = it
                }
            }.bind(item)
        }
    }

    fun submitDataShop(cityName: String, shops: List<Shop>, selectedShop: Shop?) {
        this.items = sequence {
            yield(CityItem("", cityName))
            yieldAll(shops.map(::ShopItem))
        }.toList()
        // For example, passing null or a shop that is not in shops selects the first shop; with an
        // empty shops list the selection becomes null and the listener below is not called.
        this.selectedShop = if (selectedShop == null || shops.contains(selectedShop).not()) {
            items.firstOrNull { it is ShopItem }?.let { (it as? ShopItem)?.shop }
        } else {
            selectedShop
        }
        this.selectedShop?.let(preSelectShopListener)
        notifyDataSetChanged()
    }

    fun submitDataDeliveryPoint(
        cityName: String,
        deliveryPoints: List<DeliveryPoint>,
        selectedDeliveryPoint: DeliveryPoint?
    ) {
        this.items = sequence {
            yield(CityItem("", cityName))
            yieldAll(deliveryPoints.map(::DeliveryItem))
        }.toList()
        this.selectedDeliveryPoint = if (selectedDeliveryPoint == null || deliveryPoints.contains(selectedDeliveryPoint).not()) {
            items.firstOrNull { it is DeliveryItem }?.let { (it as? DeliveryItem)?.deliveryPoint }
        } else {
            selectedDeliveryPoint
        }
        this.selectedDeliveryPoint?.let(preSelectDeliveryPointListener)
        notifyDataSetChanged()
    }

    interface Watcher {
        fun onCityClick(city: String)
        fun onShopClick(shop: Shop) {}
        fun onDeliveryPointClick(deliveryPoint: DeliveryPoint) {}
        class Empty : Watcher {
            override fun onCityClick(city: String) {}
        }
    }

}
