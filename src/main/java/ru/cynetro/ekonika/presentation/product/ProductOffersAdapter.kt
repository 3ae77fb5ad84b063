/*
 * Shows a product's size offers as a tappable list and marks each row as in the cart, out of stock
 * or not available. Assigning items, cartItems or availableOfferIds redraws every row. A tap
 * stores the tapped title in selectedSize, reports it through onSelectSize, toggles that row in
 * selectedItems and reports the selected offers through onSelectedItemsChanged. A bind whose offer
 * title equals selectedSize applies the same toggle and report.
 */
package ru.cynetro.ekonika.presentation.product

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_product_offer.view.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.extensions.inflate

class ProductOffersAdapter : RecyclerView.Adapter<ProductOffersAdapter.OfferViewHolder>() {

    /**
     * When non-empty, membership in this list decides availability instead of Offer.isAvailable;
     * any non-null value, even empty, also drives the enabled state and hint in bind.
     */
    var availableOfferIds: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Has no notifying setter, so a change shows only when rows are next bound.
     */
    var selectedSize: String? = null
    var items: List<Offer> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var cartItems: List<CartItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onSelectedItemsChanged: (List<Offer>) -> Unit = {}

    var onSelectSize: (String) -> Unit = {}

    /**
     * Keys are adapter positions and values say whether that row is selected, so every key must
     * still index into items.
     */
    private val selectedItems = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(parent.inflate(R.layout.item_product_offer))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Keeps the true entries and maps each key to its offer, e.g. {0 to false, 2 to true} gives
     * [items[2]].
     */
    fun getSelectedItems() = selectedItems.run {
        (0 until this.size()).asSequence()
            .filter { this.valueAt(it) }
            .map { items[this.keyAt(it)] }.toList()
    }

    /**
     * Does nothing while selectedSize is null.
     */
    fun clearSelection() {
        if (selectedSize != null) {
            selectedItems.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Does not notify, so rows keep their selected look until they are bound again.
     */
    fun clearSelectionAll(){
        if (selectedItems.size() != 0)
            selectedItems.clear()
    }

    fun clearSelectedSize() {
        selectedSize = null
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) = itemView.run {
            val offer = items[position]
            val isAvailable = if(!availableOfferIds.isNullOrEmpty())availableOfferIds?.contains(offer.id)?: false else offer.isAvailable
            textViewValue.text = offer.title
            // getDimension returns pixels and dividing by density turns them into the unit the
            // text size setter reads, e.g. 32 px at density 2 gives 16.
            if (offer.title.equals(context.getString(R.string.booking_single_size))) {
                textViewValue.textSize =
                    context.resources.getDimension(R.dimen.booking_single_size) / context.resources.displayMetrics.density
            }
            val offerInCart = cartItems.any { it.id == offer.id }

            // Being in the cart takes precedence over stock.
            textViewHint.text = when {
                offerInCart -> resources.getString(R.string.product_in_cart)
                !isAvailable -> resources.getString(R.string.product_not_in_stock)
                else -> ""
            }
            if (offer.title == selectedSize) {
                // Clearing first leaves this row as the only entry before it is toggled.
                if ((getSelectedItems().any { it.isAvailable } || isAvailable))selectedItems.clear()
                else if(!getSelectedItems().any { it.isAvailable } && isAvailable)selectedItems.clear()

                selectedItems.put(position, !selectedItems.get(position))
                onSelectedItemsChanged(getSelectedItems())
            }

            // Rows already in the cart cannot be tapped unless the availability list below
            // re-enables them.
            layoutOfferContainer.isEnabled = !offerInCart
            layoutOfferContainer.isActivated = !isAvailable
            layoutOfferContainer.isSelected = selectedItems.get(position)
            layoutOfferContainer.setOnClickListener {
                // An unavailable tap resets selectedSize, so later binds do not toggle that row.
                selectedSize = if (isAvailable) offer.title else null

                if ((getSelectedItems().any { it.isAvailable } || isAvailable))selectedItems.clear()
                else if(!getSelectedItems().any { it.isAvailable } && isAvailable)selectedItems.clear()

                onSelectSize(offer.title)
                selectedItems.put(position, !selectedItems.get(position))
                notifyItemChanged(position)
                onSelectedItemsChanged(getSelectedItems())
                notifyDataSetChanged()
            }

            // Replaces the enabled and activated states with list membership, so an empty list
            // disables every row.
            availableOfferIds?.let {
                val isEnabled = it.contains(offer.id)

                layoutOfferContainer.isEnabled = isEnabled

                if (!isEnabled) {
                    textViewHint.text = resources.getString(R.string.product_not_available)
                }

                // The out-of-stock style is chosen by comparing the hint text, so rows with the
                // cart or not-available hint get the default background.
                if (textViewHint.text.toString() == resources.getString(R.string.product_not_in_stock)){
                    layoutOfferContainer.setBackgroundResource(R.drawable.bg_product_size_booking_not_stock)
                    layoutOfferContainer.isEnabled = false
                }else{
                    layoutOfferContainer.setBackgroundResource(R.drawable.bg_product_size)
                }

                layoutOfferContainer.isActivated = !isEnabled
            }

            // Rows with no hint hide the text view.
            textViewHint.visibility = if (textViewHint.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
}
