/*
 * Fills the cart footer row from a FooterItem on every bind. Each optional field of the item
 * switches its section between visible and gone, and each amount is written through setPrice. The
 * discount-card hint becomes an underlined tappable link that calls the watcher's
 * onNavigateToProfileClick, and the checkout button passes the item's cart to onCheckoutClick. The
 * per-cart discount list is rebuilt from nothing on each bind, so a recycled row keeps no stale
 * entries.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.setPrice

class FooterViewHolder(itemView: View, private val watcher: CartAdapter.Watcher) :
    CartAdapterViewHolder<FooterItem>(itemView) {

    /**
     * position and isGoneCheck are not read. Every view lookup uses ?., so an id missing from the
     * layout is skipped without error.
     */
    override fun bind(item: FooterItem, position: Int, isGoneCheck: Boolean) {
        // Blank credentials count as no card: "  " shows the not-included layout, not an empty
        // credentials row.
        val isDiscountCardInCart = !item.discountCardCredentials.isNullOrBlank()
        itemView.findViewById<RelativeLayout>(R.id.layoutDiscountCardCredentials)?.visibility =
            if (isDiscountCardInCart) View.VISIBLE else View.GONE
        itemView.findViewById<RelativeLayout>(R.id.layoutDiscountCardNotIncluded)?.visibility =
            if (isDiscountCardInCart) View.GONE else View.VISIBLE

        val clickablePart1 =
            SpannableString(itemView.resources.getString(R.string.cart_discount_card_not_included_part1))
        val clickablePart2 =
            itemView.resources.getString(R.string.cart_discount_card_not_included_part2)
        // The text is part1, one space, then part2. Both spans start at part1.length + 1, so only
        // part2 is underlined and clickable; with a 10-char part1 and a 7-char part2, they cover
        // indices 11 to 18.
        val spannableString = SpannableString("$clickablePart1 $clickablePart2")
        spannableString.setSpan(
            UnderlineSpan(),
            clickablePart1.length + 1,
            spannableString.length,
            0
        )
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    watcher.onNavigateToProfileClick()
                }
            },
            clickablePart1.length + 1,
            spannableString.length,
            0
        )
        itemView.findViewById<TextView>(R.id.textViewDiscountCardNotIncludedTitle)?.text =
            spannableString
        // Without LinkMovementMethod the ClickableSpan gets no taps, and the text only looks like
        // a link.
        itemView.findViewById<TextView>(R.id.textViewDiscountCardNotIncludedTitle)?.movementMethod =
            LinkMovementMethod.getInstance()

        // When credentials are null the old text stays in the view, but that layout is hidden
        // then.
        item.discountCardCredentials?.let {
            itemView.findViewById<TextView>(R.id.textViewDiscountCardCredentials)?.text = it
        }

        // A null delivery price shows the not-included layout in place of the price row.
        val isDelivery = item.deliveryPrice != null
        itemView.findViewById<RelativeLayout>(R.id.layoutDelivery)?.visibility =
            if (isDelivery) View.VISIBLE else View.GONE
        itemView.findViewById<RelativeLayout>(R.id.layoutDeliveryNotIncluded)?.visibility =
            if (isDelivery) View.GONE else View.VISIBLE
        item.deliveryPrice?.let {
            itemView.findViewById<TextView>(R.id.textViewDelivery)?.setPrice(it)
        }

        // The count is passed twice: once to pick the plural form and once as its format argument.
        val productsCountWithQuantity = itemView.resources.getQuantityString(
            R.plurals.common_products_count,
            item.productsCount,
            item.productsCount
        )
        itemView.findViewById<TextView>(R.id.textViewProductsPriceTitle)?.text =
            itemView.resources.getString(R.string.cart_products_price, productsCountWithQuantity)
        itemView.findViewById<TextView>(R.id.textViewProductsPrice)?.setPrice(item.productsPrice)

        val isDiscountCardDiscount = item.discountCardDiscount != null
        itemView.findViewById<RelativeLayout>(R.id.layoutDiscountCardDiscount)?.visibility =
            if (isDiscountCardDiscount) View.VISIBLE else View.GONE
        item.discountCardDiscount?.let {
            itemView.findViewById<TextView>(R.id.textViewDiscountCardDiscount)?.setPrice(it)
        }

        val isPromoDiscount = item.promoDiscount != null
        itemView.findViewById<RelativeLayout>(R.id.layoutPromoDiscount)?.visibility =
            if (isPromoDiscount) View.VISIBLE else View.GONE
        item.promoDiscount?.let {
            itemView.findViewById<TextView>(R.id.textViewPromoDiscount)?.setPrice(it)
        }

        val isDiscount = item.discount != null
        itemView.findViewById<RelativeLayout>(R.id.layoutDiscount)?.visibility =
            if (isDiscount) View.VISIBLE else View.GONE

        // Clearing first stops repeated binds of a reused view from stacking duplicate discount
        // rows.
        itemView.findViewById<LinearLayoutCompat>(R.id.layoutCartDiscounts)?.removeAllViews()
        val discounts = item.cart?.discounts
        // A null cart and a cart with no discounts both hide the whole list.
        if (discounts.isNullOrEmpty()) {
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutCartDiscounts)?.visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutCartDiscounts)?.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(itemView.context)
            discounts.forEach { discount ->
                val discountItemView = inflater.inflate(R.layout.item_discount, null)
                discountItemView.findViewById<AppCompatTextView>(R.id.textItemDiscountTitle)?.text =
                    discount.title
                discountItemView.findViewById<AppCompatTextView>(R.id.textItemDiscountValue)
                    ?.setPrice(discount.discount)
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutCartDiscounts)
                    ?.addView(discountItemView)
            }
        }

        item.discount?.let {
            itemView.findViewById<TextView>(R.id.textViewDiscount)?.setPrice(it)
        }

        itemView.findViewById<TextView>(R.id.textViewTotal)?.setPrice(item.total)

        // With no cart, the listener does nothing, so the button stays tappable but has no effect.
        itemView.findViewById<Button>(R.id.buttonCheckout)?.setOnClickListener {
            item.cart?.let { cart ->
                watcher.onCheckoutClick(cart)
            }
        }
    }
}
