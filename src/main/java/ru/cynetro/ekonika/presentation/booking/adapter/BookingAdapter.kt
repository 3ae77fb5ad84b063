/*
 * Lays out a booking list as annotation, sizes, city, one row per distinct shop of the selected
 * size, then submit. submitData must run first: it builds those rows, picks the first size and
 * first shop, and redraws the whole list. Binding shares selection state both ways with the sizes
 * and shop rows. Choosing a size rebuilds only the shop and submit rows.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.entity.OfferForBooking
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.domain.entity.Shop

private const val NOT_SELECTED = -1

class BookingAdapter : RecyclerView.Adapter<BookingAdapterViewHolder<*>>() {

    /**
     * Read only when a holder is created, so set it before the list is shown; Empty ignores every
     * event.
     */
    var watcher: Watcher = Watcher.Empty()

    /**
     * Filled from every offer's id in submitData and copied into the sizes row on each bind.
     */
    var availableOfferIds: List<String> = emptyList()

    /**
     * Returns null until the sizes row is first bound, then delegates to that holder's
     * selectedItem.
     */
    var selectedOffer: () -> Offer? = { null }

    var offersForBooking: List<OfferForBooking> = emptyList()

    var selectedSize: String? = null

    var selectedShop: Shop? = null

    /**
     * Example: 3 header rows, 4 shops and submit give prevListSize 8 and index 3; choosing a size
     * with 2 shops removes 5 rows at 3, inserts 3, and resets selectedShop to the first new shop,
     * or to null if there is none.
     */
    var onSelectSize: (size: String) -> Unit = { newSize ->
        selectedSize = newSize

        // Rebuild the shop rows for the newly selected size, keeping the header rows
        val prevListSize = items.size
        items = items
            .filter { it !is ShopItem && it !is SubmitItem }
            .toMutableList()
        val index = items.size
        val shops = offersForBooking
            .filter { it.size == newSize }
            .flatMap { it.shops }
            .distinctBy { it.storeId }
        items += shops.map { ShopItem(it) }
        items += SubmitItem()
        selectedShop = items.filterIsInstance<ShopItem>().firstOrNull()?.shop
        notifyItemRangeRemoved(index, prevListSize - index)
        notifyItemRangeInserted(index, items.size - index)
    }

    private var items: List<BookingAdapterItem> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingAdapterViewHolder<*> {
        return createBookingAdapterViewHolder(parent, viewType, watcher)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: BookingAdapterViewHolder<*>, position: Int) {
        // Each cast holds because the factory builds the holder class that matches the item's
        // viewType.
        when (val item = items[position]) {
            is AnnotationItem -> (holder as AnnotationViewHolder).bind(item)
            is SizesItem -> {
                (holder as SizesViewHolder).apply {
                    this.selectedSize = this@BookingAdapter.selectedSize
                    this.onSelectSize = this@BookingAdapter.onSelectSize
                    this.availableOfferIds = this@BookingAdapter.availableOfferIds
                    // Direction reverses here: the adapter's selectedOffer now asks this holder's
                    // selectedItem.
                    this@BookingAdapter.selectedOffer = this.selectedItem
                }
                    .bind(item)
            }
            is CityItem -> (holder as CityViewHolder).bind(item)
            is ShopItem -> (holder as ShopViewHolder).apply {
                // Shop rows see the current selection and overwrite it on click, without notifying
                // other rows.
                this.firstShop = selectedShop
                onRefreshShopsListener = {
                    val index = items.indexOfFirst { it is ShopItem }
                    val index2 = items.indexOfLast { it is ShopItem }
                    notifyItemRangeChanged(index, index2)
                }
                onClickListener = { it: Shop ->
                    selectedShop = it
                }
            }
                .bind(item)
            is SubmitItem -> (holder as SubmitViewHolder).bind(item)
        }
    }

    fun submitData(product: ProductDetails, cityId: String, cityName: String,
                   offersForBooking: List<OfferForBooking>) {
        this.offersForBooking = offersForBooking
        // With no offers, selectedSize becomes null, the filter below keeps everything, and the
        // list holds only the four fixed rows.
        this.selectedSize = offersForBooking.map { it.size }.firstOrNull()

        val shops = offersForBooking
            .filter { selectedSize == null || it.size == selectedSize }
            .flatMap { it.shops }
            .distinctBy { it.storeId }

        items = sequence<BookingAdapterItem> {
            yield(AnnotationItem())
            yield(SizesItem(product))
            yield(CityItem(cityId = cityId, cityName = cityName))
            yieldAll(shops.map { ShopItem(it) })
            yield(SubmitItem())
        }.toList()
        this.selectedShop = items.filterIsInstance<ShopItem>().firstOrNull()?.shop

        availableOfferIds = offersForBooking.map { it.id }
        notifyDataSetChanged()
    }

    /**
     * Event sink handed to every holder when it is created.
     */
    interface Watcher {
        fun onCityClick(city: String)
        fun onSubmitClick()

        class Empty : Watcher {
            override fun onCityClick(city: String) = Unit
            override fun onSubmitClick() = Unit
        }
    }
}
