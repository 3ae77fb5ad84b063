/*
 * Binds the rows of a checkout summary list: where the order goes, the choice of delivery type,
 * the payment type and a footer with totals and the order button. Each holder type finds its views
 * with findViewById on every bind and exposes callback properties with no-op defaults that the
 * owner assigns. Listeners call those properties only when tapped, so a callback assigned after
 * bind still takes effect. Views are recycled, so each bind path sets every visibility, text and
 * listener it touches again. Delivery and Footer share one price rule: a postamat with a chosen
 * point uses the point's price, and every other case uses the delivery type's price, so both
 * places must change together.
 */
package ru.cynetro.ekonika.presentation.checkout.finish

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.entity.isPickup
import ru.cynetro.ekonika.domain.entity.isPostamat
import ru.cynetro.ekonika.extensions.formatAsPrice
import ru.cynetro.ekonika.extensions.setPrice

/**
 * Sealed, so an adapter's when over the holder types must cover all four subclasses.
 */
sealed class CheckoutFinishViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Shows the order's destination: a postamat point, a pickup shop, or the address stored in the
     * cache for any other delivery type.
     */
    class Endpoint(itemView: View) : CheckoutFinishViewHolder(itemView) {
        var onPostamatClick: () -> Unit = {}
        var onPickupClick: () -> Unit = {}
        var onChangeAddressClick: (deliveryType: DeliveryType?) -> Unit = {}

        /**
         * The branch follows deliveryType. Postamat needs deliveryPoint, pickup needs shop, and
         * every other type, including null, reads cache.checkoutData instead.
         */
        fun bind(
            cache: Cache,
            deliveryType: DeliveryType? = null,
            deliveryPoint: DeliveryPoint? = null,
            shop: Shop? = null
        ) {
            // Both the empty placeholder and the filled address row open the postamat picker, so a
            // tap works whether or not a point is chosen yet.
            if (deliveryType?.isPostamat() == true) {
                itemView.findViewById<ImageView>(R.id.imageViewEndpointEmptyIcon)
                    .setImageResource(R.drawable.ic_postamat)
                itemView.findViewById<TextView>(R.id.textViewEndpointEmptyTitle)
                    .setText(R.string.checkout_endpoint_empty_title_postamat)
                itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty)
                    .setOnClickListener { onPostamatClick() }
                itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress)
                    .setOnClickListener { onPostamatClick() }
                // With no point chosen, the placeholder shows and the address row and subtitle
                // hide. The else branch flips all three back for a recycled view.
                if (deliveryPoint == null) {
                    itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty)
                        .visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress)
                        .visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textViewEndpointTitle).text =
                        deliveryPoint.fullAddress
                    // Only the first subway entry is used. Missing values become "" after orEmpty
                    // and trim, which picks the no-subway format below and the default colour.
                    val subwayColor = deliveryPoint.subway.firstOrNull()?.color.orEmpty().trim()
                    val subwayTitle = deliveryPoint.subway.firstOrNull()?.title.orEmpty().trim()
                    // Parsing the address as HTML and taking toString leaves plain text, so an
                    // entity such as "&amp;" shows as "&".
                    val address = HtmlCompat.fromHtml(
                        deliveryPoint.fullAddress.orEmpty().trim(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                    // The subway format takes three arguments (line, address, phone), while the
                    // no-subway format takes two (address, phone).
                    val text =
                        if (subwayTitle.isBlank()) itemView.resources.getString(
                            R.string.booking_address_no_subway_placeholder,
                            address,
                            deliveryPoint.phone
                        ) else itemView.resources.getString(
                            R.string.booking_address_subway_placeholder,
                            subwayTitle,
                            address,
                            deliveryPoint.phone
                        )
                    // The first character is the subway marker, tinted with the line colour
                    val string = SpannableString(text).apply {
                        // The span runs from index 0 to 1, exclusive at both ends, so it covers
                        // one character. A blank colour falls back to the marine_blue resource,
                        // and otherwise a string such as "#E42313" is parsed.
                        setSpan(
                            ForegroundColorSpan(
                                if (subwayColor.isBlank()) ResourcesCompat.getColor(
                                    itemView.resources,
                                    R.color.marine_blue,
                                    null
                                ) else Color.parseColor(
                                    subwayColor
                                )
                            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).text = string
                }
            } else if (deliveryType?.isPickup() == true) {
                itemView.findViewById<ImageView>(R.id.imageViewEndpointEmptyIcon)
                    .setImageResource(R.drawable.ic_office)
                itemView.findViewById<TextView>(R.id.textViewEndpointEmptyTitle)
                    .setText(R.string.checkout_endpoint_empty_title_office)
                itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty)
                    .setOnClickListener { onPickupClick() }
                itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress)
                    .setOnClickListener { onPickupClick() }
                if (shop == null) {
                    itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty)
                        .visibility = View.VISIBLE
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress)
                        .visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).visibility =
                        View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty).visibility =
                        View.GONE
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.textViewEndpointTitle).text = shop.address
                    val subwayColor = shop.subway.color!!.trim()
                    val subwayTitle = shop.subway.title!!.trim()
                    val address = HtmlCompat.fromHtml(
                        shop.address!!.trim(),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString()
                    // Each phone is trimmed and put on its own line: [" 123 ", "456"] becomes
                    // "123\n456", and an empty list gives "".
                    val phones = shop.phones.joinToString(separator = "\n", transform = { it.trim() })
                    val text =
                        if (subwayTitle.isBlank()) itemView.resources.getString(
                            R.string.booking_address_no_subway_placeholder,
                            address,
                            phones
                        ) else itemView.resources.getString(
                            R.string.booking_address_subway_placeholder,
                            subwayTitle,
                            address,
                            phones
                        )
                    // The first character is the subway marker, tinted with the line colour
                    val string = SpannableString(text).apply {
                        setSpan(
                            ForegroundColorSpan(
                                if (subwayColor.isBlank()) ResourcesCompat.getColor(
                                    itemView.resources,
                                    R.color.marine_blue,
                                    null
                                ) else Color.parseColor(
                                    subwayColor
                                )
                            ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).text = string
                }
            } else {
                // Neither postamat nor pickup: no placeholder and no subtitle, only the cached
                // full address. A tap passes the current deliveryType, which may be null, to
                // onChangeAddressClick.
                itemView.findViewById<FrameLayout>(R.id.layoutEndpointEmpty).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress)
                    .setOnClickListener { onChangeAddressClick(deliveryType) }
                itemView.findViewById<LinearLayout>(R.id.linearLayoutAdress).visibility =
                    View.VISIBLE
                itemView.findViewById<TextView>(R.id.textViewEndpointSubtitle).visibility =
                    View.GONE
                itemView.findViewById<TextView>(R.id.textViewEndpointTitle).text =
                    cache.checkoutData?.getFullAddress()
            }
        }
    }

    /**
     * One selectable row per delivery type option. deliveryType is the current selection, and
     * deliveryPoint and shop are the chosen destination for it.
     */
    class Delivery(itemView: View) : CheckoutFinishViewHolder(itemView) {
        var onDeliveryTypeClickListener: (DeliveryType) -> Unit = {}
        var infoClickListener: () -> Unit = {}

        fun bind(
            item: CheckoutFinishItem.Delivery,
            deliveryType: DeliveryType? = null,
            deliveryPoint: DeliveryPoint? = null,
            shop: Shop? = null
        ) {
            // The section header shows only on the row at adapter position 0, so the title appears
            // once above the list of options.
            itemView.findViewById<FrameLayout>(R.id.layoutDeliveryTypeTitle).visibility =
                if (adapterPosition == 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.textViewDeliveryTypeTitle).text =
                item.type.title
            itemView.findViewById<AppCompatImageView>(R.id.imageViewDeliveryTypeInfo)
                .setOnClickListener { infoClickListener.invoke() }
            val deliveryInterval = item.type.deliveryInterval

            // A selected postamat is priced by the chosen point, everything else by the delivery type
            val deliveryPrice =
                if (item.type.isPostamat() && item.type == deliveryType && deliveryPoint != null) {
                    deliveryPoint.price
                } else if (item.type.isPickup() && item.type == deliveryType && shop != null) {
                    item.type.deliveryPrice.price
                } else {
                    item.type.deliveryPrice.price
                }
            // A non-positive price shows the free string. For example, 0.0 gives the free label
            // and 350.0 gives 350.0.formatAsPrice().
            val deliveryPriceString =
                if (deliveryPrice > 0.0) deliveryPrice.formatAsPrice() else itemView.resources.getString(
                    R.string.checkout_price_free
                )
            // The subtitle joins optional parts with " / ", and the price always comes last. A
            // selected postamat with transit "2-4 days" gives "2-4 days / <price>", and a blank
            // interval leaves just the price.
            itemView.findViewById<TextView>(R.id.textViewDeliveryTypeSubtitle).text =
                sequence {
                    // Transit appears only for the selected postamat row that has a point. The
                    // other rows show the type's own delivery interval.
                    if (item.type.isPostamat() && item.type == deliveryType && deliveryPoint != null) {
                        val transit = deliveryPoint.transit
                        if (!transit.isNullOrBlank()) {
                            yield(transit)
                        }
                    } else if (item.type.isPickup() && item.type == deliveryType && shop != null) {
                        if (deliveryInterval.isNotBlank()) {
                            yield(deliveryInterval)
                        }
                    } else {
                        if (deliveryInterval.isNotBlank()) {
                            yield(deliveryInterval)
                        }
                    }

                    yield(deliveryPriceString)
                }.joinToString(separator = " / ")
            // Checkbox and title colour both follow whether this row's type equals the current
            // selection. nile_blue marks the selected row and nile_blue_50 the others.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkBoxDeliveryType).isChecked =
                deliveryType == item.type
            if (deliveryType == item.type) {
                itemView.findViewById<TextView>(R.id.textViewDeliveryTypeTitle)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.nile_blue,
                            null
                        )
                    )
            } else {
                itemView.findViewById<TextView>(R.id.textViewDeliveryTypeTitle)
                    .setTextColor(
                        ResourcesCompat.getColor(
                            itemView.resources,
                            R.color.nile_blue_50,
                            null
                        )
                    )
            }
            // The tap only reports item.type. The checkbox changes when the owner rebinds with the
            // new selection.
            itemView.findViewById<FrameLayout>(R.id.layoutDeliveryType).setOnClickListener {
                onDeliveryTypeClickListener.invoke(item.type)
            }
        }
    }

    /**
     * Shows the chosen payment type or a hint, and the whole block opens the payment picker.
     */
    class Payment(itemView: View) : CheckoutFinishViewHolder(itemView) {
        var onSelectPaymentTypeClickListener: () -> Unit = {}

        /**
         * Read once at construction, before any bind recolours the view, so it keeps the layout's
         * original hint colours for restoring later.
         */
        private val hintTextColors =
            itemView.findViewById<AppCompatTextView>(R.id.textViewMessageThemeEmpty)?.textColors

        /**
         * The listener is set first. The let block then fills the text, and its value becomes the
         * result of bind. Every lookup is null-safe, so a layout without these views is skipped.
         */
        fun bind(paymentType: PaymentType?) =
            itemView.findViewById<FrameLayout>(R.id.layoutPaymentType)
                ?.setOnClickListener {
                    onSelectPaymentTypeClickListener.invoke()
                }.let {
                    // With no payment type, the hint text returns along with its saved colours.
                    // This undoes the nile_blue colour a previous bind may have left on a recycled
                    // view.
                    if (paymentType == null) {
                        itemView.findViewById<AppCompatTextView>(R.id.textViewMessageThemeEmpty)
                            ?.setText(R.string.checkout_payment_type_hint)
                        hintTextColors?.let {
                            itemView.findViewById<AppCompatTextView>(R.id.textViewMessageThemeEmpty)
                                ?.setTextColor(it)
                        }
                    } else {
                        itemView.findViewById<AppCompatTextView>(R.id.textViewMessageThemeEmpty)
                            ?.text = paymentType.title
                        itemView.findViewById<AppCompatTextView>(R.id.textViewMessageThemeEmpty)
                            ?.setTextColor(
                                ContextCompat.getColor(
                                    itemView.context,
                                    R.color.nile_blue
                                )
                            )
                    }
                }
    }

    /**
     * Shows discounts, delivery cost and timing, product count and price, the grand total, and the
     * order button with its progress state.
     */
    class Footer(itemView: View) : CheckoutFinishViewHolder(itemView) {
        var makeOrderClickListener: () -> Unit = {}

        fun bind(
            item: CheckoutFinishItem.Footer,
            deliveryType: DeliveryType? = null,
            deliveryPoint: DeliveryPoint? = null,
            shop: Shop? = null,
            makeOrderInProgress: Boolean
        ): Unit? {
            // The discount text shows the cart discount. A null discount shows a zero amount.
            itemView.findViewById<AppCompatTextView>(R.id.textViewDiscount).setPrice(item.cartPayload.discount ?: 0.0)

            // Old discount rows are cleared before the list is rebuilt, so rebinding does not
            // stack duplicate rows.
            itemView.findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.removeAllViews()
            if (item.discounts.isNullOrEmpty()) {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.visibility =
                    View.GONE
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)?.visibility =
                    View.VISIBLE
                // Each discount gets its own inflated row with title and amount, added to the
                // container in list order.
                item.discounts.forEach { discount ->
                    val viewItemDiscount = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.item_discount_checkout, null)
                    viewItemDiscount.findViewById<AppCompatTextView>(R.id.textItemDiscountTitle)
                        ?.setText(discount.title)
                    viewItemDiscount.findViewById<AppCompatTextView>(R.id.textItemDiscountValue)
                        ?.setPrice(discount.discount)
                    itemView.findViewById<LinearLayoutCompat>(R.id.layoutCheckoutDiscounts)
                        ?.addView(viewItemDiscount)
                }
            }

            // finalPrice is the delivery cost that gets added to the total. A null delivery type
            // contributes 0.0 and shows "-" as the delivery time.
            val finalPrice = if (deliveryType == null) {
                itemView.findViewById<AppCompatTextView>(R.id.textViewDeliveryPrice)?.text = "-"
                itemView.findViewById<AppCompatTextView>(R.id.textViewDeliveryWhen)?.text = "-"
                0.0
            } else {
                // Same price rule as the Delivery row's subtitle. If one changes, the other must
                // match, or the row and the footer show different delivery prices.
                val deliveryPrice =
                    if (deliveryType.isPostamat() && deliveryPoint != null) {
                        deliveryPoint.price
                    } else if (deliveryType.isPickup() && shop != null) {
                        deliveryType.deliveryPrice.price
                    } else {
                        deliveryType.deliveryPrice.price
                    }
                // Delivery time is the point's transit for a postamat with a chosen point,
                // otherwise the type's interval, with "-" when the chosen value is blank.
                itemView.findViewById<AppCompatTextView>(R.id.textViewDeliveryWhen)
                    ?.text =
                    if (deliveryType.isPostamat() && deliveryPoint != null) {
                        if (deliveryPoint.transit.isNullOrBlank()) "-" else deliveryPoint.transit
                    } else if (deliveryType.isPickup() && shop != null) {
                        deliveryType.deliveryInterval.ifBlank { "-" }
                    } else {
                        deliveryType.deliveryInterval.ifBlank { "-" }
                    }
                deliveryPrice
            }

            itemView.findViewById<AppCompatTextView>(R.id.textViewDeliveryPrice)?.let {
                // Non-positive values, including the 0.0 from a missing type, show the free
                // string.
                val deliveryPriceString =
                    if (finalPrice > 0.0) finalPrice.formatAsPrice() else itemView.resources.getString(
                        R.string.checkout_price_free
                    )
                it.text = deliveryPriceString
            }

            // productsCount picks the plural form and also fills the number in, so 1 and 5 give
            // differently worded phrases.
            val quantityString = itemView.resources.getQuantityString(
                R.plurals.common_products_count,
                item.cartPayload.productsCount,
                item.cartPayload.productsCount
            )
            itemView.findViewById<AppCompatTextView>(R.id.textViewProductsPriceTitle).text =
                itemView.resources.getString(R.string.cart_products_price, quantityString)
            itemView.findViewById<AppCompatTextView>(R.id.textViewProductsPrice)
                .setPrice(item.cartPayload.productsPrice)
            // The grand total is the cart total plus delivery: a cart total of 2000 and delivery
            // of 300 show 2300.0.
            itemView.findViewById<AppCompatTextView>(R.id.textViewTotal)
                .setPrice(item.cartPayload.total.toDouble() + finalPrice)
            // While an order is being placed, the button text takes the button_primary_background
            // colour, clicks are turned off, the listener is removed and the progress bar shows.
            return if (makeOrderInProgress) {
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)?.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.button_primary_background, null
                    )
                )
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)?.isClickable = false
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)
                    ?.setOnClickListener(null)
                itemView.findViewById<ProgressBar>(R.id.progressBarCheckout).visibility =
                    View.VISIBLE
                // Unit is stated here so that both branches give a value for the Unit? return
                // type.
                Unit
            } else {
                // Otherwise the progress bar hides and the text colour, clickability and order
                // listener are restored. The result is null when the layout has no buttonCheckout.
                itemView.findViewById<ProgressBar>(R.id.progressBarCheckout).visibility = View.GONE
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)?.setTextColor(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.button_primary_text, null
                    )
                )
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)?.isClickable = true
                itemView.findViewById<AppCompatButton>(R.id.buttonCheckout)?.setOnClickListener {
                    makeOrderClickListener.invoke()
                }
            }
        }
    }
}
