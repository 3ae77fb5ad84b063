/*
 * Shows a cart in a RecyclerView as a flat list of header, product, promo and footer rows built by
 * submitCart. Each row's viewType picks the holder made by createCartAdapterViewHolder, and
 * onBindViewHolder casts that holder to match the item's class. Holders report user actions to the
 * adapter's owner through Watcher. The adapter also keeps the last triggered position and a
 * checkbox-visibility flag that is passed into every bind.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.domain.entity.CartItem
import ru.cynetro.ekonika.domain.entity.Discount
import ru.cynetro.ekonika.domain.entity.LoyaltyCard

class CartAdapter : RecyclerView.Adapter<CartAdapterViewHolder<out CartAdapterItem>>() {

    /**
     * Every assignment redraws the whole list through this setter.
     */
    private var items: List<CartAdapterItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The row that triggerItem redraws on the next change of position; it starts at 0, the first
     * row.
     */
    private var lastTriggerPosition: Int = 0
    /**
     * Passed to every holder's bind and changed only through setGoneCheckBox, which redraws all
     * rows.
     */
    private var isGoneCheck = true

    /**
     * Defaults to a no-op, so clicks are ignored until a real watcher is set. Holders are given
     * the instance that is current when they are created.
     */
    var watcher: Watcher = Watcher.Empty()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartAdapterViewHolder<out CartAdapterItem> {
        return parent.createCartAdapterViewHolder(viewType, watcher)
    }

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: CartAdapterViewHolder<out CartAdapterItem>, position: Int) {
        val item = items[position]
        // Each item class must pair with the holder that createCartAdapterViewHolder builds for
        // its viewType, or the cast throws ClassCastException.
        if (item is HeaderItem)
            (holder as HeaderViewHolder).bind(item, position,isGoneCheck)
        else if (item is ProductItem)
            (holder as ProductViewHolder).bind(item, position,isGoneCheck)
        else if (item is PromoItem)
            (holder as PromoViewHolder).bind(item, position,isGoneCheck)
        else if (item is FooterItem)
            (holder as FooterViewHolder).bind(item, position,isGoneCheck)
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    fun submitCart(cart: Cart, discountCard: LoyaltyCard?, discounts: List<Discount>?) {
        // A cart with 4 items gives a header, 4 products, the promo row and the footer, 7 rows in
        // all. With 3 items there is no header, so 5 rows. The promo row is always present, with
        // null text and discount when there is no promo code.
        items = sequence<CartAdapterItem> {
            // The header is shown only for carts with more than three items
            if (cart.items.size > 3) yield(HeaderItem())
            for(item in cart.items) {
                yield(ProductItem(item))
            }
            yield(PromoItem(cart.promoCode?.text, cart.promoCode?.discount))
            // The footer's cart copy carries the discounts passed in separately, and the card
            // credentials are null when no loyalty card is given.
            yield(FooterItem(
                cart = cart.copy(_discounts = discounts),
                productsCount = cart.items.size,
                productsPrice = cart.originalAmount,
                total = cart.finalAmount,
                discount = cart.discount,
                discountCardDiscount = cart.cardDiscount,
                discountCardCredentials = discountCard?.number,
                promoDiscount = cart.promoDiscount
            ))
        }.toList()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): CartAdapterItem = items[position]

    /**
     * Redraws the previously triggered row only when a different position comes in, then stores
     * the new one. From the initial 0, triggerItem(2) redraws row 0 and stores 2; a second
     * triggerItem(2) does nothing.
     */
    fun triggerItem(position: Int) {
        println(" position $position-lastTriggerPosition $lastTriggerPosition")
        if (lastTriggerPosition != position) {
            println("notifyItemChanged $lastTriggerPosition")
            notifyItemChanged(lastTriggerPosition)
            lastTriggerPosition = position
        }
    }

    fun setGoneCheckBox(gone: Boolean) {
        isGoneCheck = gone
        notifyDataSetChanged()
    }

    /**
     * Redraws just the given row.
     */
    fun checkedItem(position: Int){
        notifyItemChanged(position)
    }

    /**
     * Callbacks the owner implements to receive clicks and row events from the holders.
     */
    interface Watcher {

        fun triggerItem(position: Int)

        fun onRemoveClick(cartItemId: String)

        fun onProductClick(productId: String)

        fun onFavoriteClick(product: CartItem)

        fun onCheckoutClick(cart: Cart)

        fun onPromoClick(promo: String?)

        fun onRemovePromoClick()

        fun onNavigateToProfileClick()

        fun clickSize(id: String, offerId: String)

        fun checkedItem(position: Int)

        /**
         * No-op default used until a real watcher is assigned.
         */
        class Empty : Watcher {
            override fun triggerItem(position: Int) {}

            override fun onRemoveClick(cartItemId: String) {}

            override fun onProductClick(productId: String) {}

            override fun onFavoriteClick(product: CartItem) {}

            override fun onCheckoutClick(cart: Cart) {}

            override fun onPromoClick(promo: String?) {}

            override fun onRemovePromoClick() {}

            override fun onNavigateToProfileClick() {}

            override fun clickSize(id: String, offerId: String) {}

            override fun checkedItem(position: Int) {}
        }
    }
}
