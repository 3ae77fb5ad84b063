/*
 * Fills one pickup-point row from a DeliveryItem's point: the carrier title, a price-and-transit
 * line, an address line whose first character is colored, an optional schedule and a selection
 * checkbox. The owner sets selectedDeliveryPoint and the three callbacks before bind. Bind reads
 * that selection once and then clears it. A tap on the row checks the box and then calls the
 * refresh, click and pre-select callbacks in that order.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.DeliveryPoint

class PointViewHolder(itemView: View) : PickupAdapterViewHolder<DeliveryItem>(itemView) {

    var onClickListener: (DeliveryPoint) -> Unit = {}
    var onRefreshShopsListener: () -> Unit = {}
    var preSelectDeliveryPointListener: (DeliveryPoint) -> Unit = {}
    /**
     * Pre-selection hint, compared by pickPointId on the next bind only, because bind resets it to
     * null.
     */
    var selectedDeliveryPoint: DeliveryPoint? = null

    override fun bind(item: DeliveryItem) {
        with(itemView) {
            findViewById<TextView>(R.id.textViewShopTitle).text = item.deliveryPoint.carrier

            val priceAndTransit = buildString {
                // A price of exactly 0.0 shows the free label. Any other price is cut down by
                // toInt, so 350.9 shows as "350" followed by the currency string.
                val priceString =
                    if (item.deliveryPoint.price == 0.0) findViewById<TextView>(R.id.textViewShopPriceAndTransit)?.context?.getString(R.string.checkout_price_free)
                    else "${item.deliveryPoint.price.toInt()} ${findViewById<TextView>(R.id.textViewShopPriceAndTransit)?.context?.getString(R.string.common_rub)}"
                append(priceString)
                // Transit text goes after a comma only when it is non-null and not blank;
                // otherwise the line holds the price alone.
                if (!item.deliveryPoint.transit.isNullOrBlank()) {
                    append(", ")
                    append(item.deliveryPoint.transit)
                }
            }
            findViewById<TextView>(R.id.textViewShopPriceAndTransit)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewShopPriceAndTransit)?.text = priceAndTransit

            // Only the first subway entry is used. An empty subway list gives null for both the
            // color and the title.
            val circleColor = item.deliveryPoint.subway.firstOrNull()?.color?.trim()
            val subwayTitle = item.deliveryPoint.subway.firstOrNull()?.title?.trim()
            // The address may hold HTML markup, which is rendered to plain text. A null address
            // becomes an empty string.
            val shopAddress = HtmlCompat.fromHtml(item.deliveryPoint.fullAddress.orEmpty().trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            val addressAndPhone = SpannableString(
                if (subwayTitle.isNullOrBlank()) resources.getString(
                    R.string.booking_address_no_subway_placeholder,
                    shopAddress,
                    item.deliveryPoint.phone,
                ) else resources.getString(R.string.booking_address_subway_placeholder, subwayTitle, shopAddress, item.deliveryPoint.phone)
            )
            // A null or blank subway color falls back to the marine_blue resource.
            val circleColorInt =
                if (circleColor.isNullOrBlank()) ResourcesCompat.getColor(resources, R.color.marine_blue, null) else Color.parseColor(circleColor)
            // Colors only the first character of the formatted address text.
            addressAndPhone.setSpan(ForegroundColorSpan(circleColorInt), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.textViewShopAddressPhone).text = addressAndPhone

            findViewById<TextView>(R.id.textViewShopSchedule)?.let {
                // The schedule is built from the view's context, and blank text hides the view
                // entirely.
                it.visibility = if (item.deliveryPoint.schedule(it.context).isBlank()) View.GONE else View.VISIBLE
                it.text = item.deliveryPoint.schedule(it.context)
            }

            // Compared by pickPointId, so a different DeliveryPoint instance with the same id
            // still counts as selected.
            findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked = selectedDeliveryPoint?.pickPointId == item.deliveryPoint.pickPointId
            // Clearing here makes the hint apply to a single bind; later rebinds show the box
            // unchecked unless it is set again.
            selectedDeliveryPoint = null
            findViewById<FrameLayout>(R.id.layoutShopRoot).setOnClickListener {
                // The box is checked directly, without waiting for selectedDeliveryPoint to be set
                // on a rebind.
                findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked = true
                onRefreshShopsListener()
                onClickListener(item.deliveryPoint)
                preSelectDeliveryPointListener(item.deliveryPoint)
            }
        }
    }
}
