/*
 * Fills a shop row with its title, one combined subway, address and phone text, and a checkbox,
 * and handles taps on the row. The owner sets firstShop before binding to pre-check the matching
 * shop. bind then clears it, so only the first row bound with that storeId comes up checked. A row
 * tap checks the box, then calls onRefreshShopsListener and onClickListener in that order.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Shop

class ShopViewHolder(itemView: View, private val watcher: BookingAdapter.Watcher) :
    BookingAdapterViewHolder<ShopItem>(itemView) {

    var firstShop: Shop? = null

    var onRefreshShopsListener: () -> Unit = {}
    var onClickListener: (Shop) -> Unit = {}

    override fun bind(item: ShopItem) {
        itemView.run {
            findViewById<TextView>(R.id.textViewShopTitle).text = item.shop.title

            val shopColor = item.shop.subway.color.trim()
            val metroTitle = item.shop.subway.title.trim()
            // The address may hold HTML markup, so it is parsed and flattened to plain text before
            // it goes into the template.
            val clearShopAddress = HtmlCompat.fromHtml(item.shop.address.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            val shopPhones = item.shop.phones.joinToString("\n") { it.trim() }
            // The subway title picks the template. A blank title selects the no-subway string,
            // which gets only the address and the phones.
            val addressPhoneString = if (metroTitle.isNotBlank())
                resources.getString(R.string.booking_address_subway_placeholder, metroTitle, clearShopAddress, shopPhones)
            else
                resources.getString(R.string.booking_address_no_subway_placeholder, clearShopAddress, shopPhones)

            val spannableString = SpannableString(addressPhoneString)
            // A blank subway colour falls back to marine_blue. Any other value goes to
            // Color.parseColor, which throws on text it cannot parse.
            val shopMetroColor = if (shopColor.isBlank())
                ResourcesCompat.getColor(resources, R.color.marine_blue, null)
            else
                Color.parseColor(shopColor)
            // Only the first character of the formatted text, range 0 to 1, takes the subway
            // colour.
            spannableString.setSpan(
                ForegroundColorSpan(shopMetroColor), 0, 1, SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.textViewShopAddressPhone).text = spannableString

            // The box is checked only when firstShop's storeId equals this shop's. A null
            // firstShop gives false.
            findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked =
                true.takeIf { firstShop?.storeId == item.shop.storeId } ?: false
            // firstShop is cleared after one use, so later binds, including rebinds of the same
            // row, leave the box unchecked.
            firstShop = null

            findViewById<FrameLayout>(R.id.layoutShopRoot).setOnClickListener {
                findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked = true
                onRefreshShopsListener()
                onClickListener(item.shop)
            }
        }
    }
}
