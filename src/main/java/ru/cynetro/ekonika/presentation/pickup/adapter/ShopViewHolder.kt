/*
 * Fills one shop row from a ShopItem: the title, an address line with the subway and every phone,
 * a colored first character, and a selection checkbox. Unlike the pickup-point row, it reads the
 * subway fields without null checks and lists several phones. selectedShop is compared by storeId
 * once per bind and then cleared. A tap checks the box and calls the refresh, click and pre-select
 * callbacks in that order.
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
import ru.cynetro.ekonika.domain.entity.Shop

class ShopViewHolder(itemView: View) : PickupAdapterViewHolder<ShopItem>(itemView) {

    var onClickListener: (Shop) -> Unit = {}
    var onRefreshShopsListener: () -> Unit = {}
    var preSelectShopListener: (Shop) -> Unit = {}
    var selectedShop: Shop? = null

    override fun bind(item: ShopItem) {
        with(itemView) {
            findViewById<TextView>(R.id.textViewShopTitle).text = item.shop.title

            // A blank subway title selects the no-subway format. A blank color selects the
            // marine_blue fallback.
            val circleColor = item.shop.subway.color.trim()
            val subwayTitle = item.shop.subway.title.trim()
            val shopAddress = HtmlCompat.fromHtml(item.shop.address.trim(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // Each phone is trimmed and put on its own line, so two phones take up two lines of
            // the formatted text.
            val phones = item.shop.phones.joinToString("\n") { it.trim() }
            val addressAndPhone = SpannableString(
                if (subwayTitle.isBlank()) resources.getString(R.string.booking_address_no_subway_placeholder, shopAddress, phones) else resources.getString(
                    R.string.booking_address_subway_placeholder,
                    subwayTitle,
                    shopAddress,
                    phones,
                )
            )
            val circleColorInt =
                if (circleColor.isBlank()) ResourcesCompat.getColor(resources, R.color.marine_blue, null) else Color.parseColor(circleColor)
            addressAndPhone.setSpan(ForegroundColorSpan(circleColorInt), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.textViewShopAddressPhone).text = addressAndPhone

            // Compared by storeId. It is cleared right after, so the hint affects only this bind.
            findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked = selectedShop?.storeId == item.shop.storeId
            selectedShop = null
            findViewById<FrameLayout>(R.id.layoutShopRoot).setOnClickListener {
                // The box is checked directly, without waiting for selectedShop to be set on a
                // rebind.
                findViewById<AppCompatCheckBox>(R.id.checkBoxShop).isChecked = true
                onRefreshShopsListener()
                onClickListener(item.shop)
                preSelectShopListener(item.shop)
            }
        }
    }
}
