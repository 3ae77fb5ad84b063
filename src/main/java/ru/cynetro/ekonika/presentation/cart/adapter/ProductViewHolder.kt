/*
 * Fills one swipeable cart row from the ProductItem's cartItem and forwards every user action to
 * the CartAdapter.Watcher. The shown price comes from calculateBiPrice over the base, fixed and
 * discount prices, and an unavailable item shows a not-available text and grey text instead. All
 * listeners are set again on each bind and capture that bind's position and cartItem, so a
 * recycled view reports the row it currently shows. Most taps, and every touch on the root, also
 * call watcher.triggerItem with the position.
 */
package ru.cynetro.ekonika.presentation.cart.adapter

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.daimajia.swipe.SwipeLayout
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.calculateBiPrice
import ru.cynetro.ekonika.domain.entity.color
import ru.cynetro.ekonika.domain.entity.size
import ru.cynetro.ekonika.domain.entity.vendorCode
import ru.cynetro.ekonika.extensions.loadImage
import ru.cynetro.ekonika.extensions.setPrice

class ProductViewHolder(
    itemView: View,
    private val watcher: CartAdapter.Watcher,
) : CartAdapterViewHolder<ProductItem>(itemView = itemView) {

    /**
     * Binds one cart row; isGoneCheck true hides the check box and makes a tap open the product,
     * false shows it and makes a tap toggle selection.
     */
    override fun bind(item: ProductItem, position: Int, isGoneCheck:Boolean) {
        with(itemView) {
            val cartItem = item.cartItem
            println("cartItem.isCheck "+cartItem.isCheck)
            findViewById<AppCompatImageView>(R.id.imageViewItemCheck).isVisible = !isGoneCheck
            // A recycled view may still be swiped open from the item it showed before, so the row
            // is closed before being filled again.
            if (findViewById<SwipeLayout>(R.id.layoutRoot).openStatus != SwipeLayout.Status.Close) {
                findViewById<SwipeLayout>(R.id.layoutRoot).close(true)
            }
            // The check image shows a checked background with a tick when isCheck is true, and
            // only the unchecked background with no image otherwise; isCheck is flipped in place
            // by the row tap further down.
            if(cartItem.isCheck){
                findViewById<AppCompatImageView>(R.id.imageViewItemCheck).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_check)
                findViewById<AppCompatImageView>(R.id.imageViewItemCheck).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_check_box))
            }else{
                findViewById<AppCompatImageView>(R.id.imageViewItemCheck).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_uncheck)
                findViewById<AppCompatImageView>(R.id.imageViewItemCheck).setImageDrawable(null)
            }
            val price = calculateBiPrice(
                cartItem.basePrice,
                cartItem.fixedPrice,
                cartItem.discountPrice,
            )
            val isAvailable = cartItem.isAvailable
            if (isAvailable) {
                findViewById<AppCompatTextView>(R.id.textViewProductPrice)?.setPrice(price.current)
                // The struck-out price shows only when the old price is positive: an old price of
                // 0.0 hides it, and 4999.0 shows it.
                findViewById<AppCompatTextView>(R.id.textViewProductStrikedPrice)?.isVisible = price.old > 0.0
                findViewById<AppCompatTextView>(R.id.textViewProductStrikedPrice)?.setPrice(price.old)
            } else {
                findViewById<AppCompatTextView>(R.id.textViewProductPrice)?.text =
                    this.resources.getString(R.string.cart_product_not_available)
                findViewById<AppCompatTextView>(R.id.textViewProductStrikedPrice)?.isVisible = false
            }

            // Availability sets one text color, which is applied to the title, vendor code and
            // meta lines.
            val textColor =
                ResourcesCompat.getColor(this.resources, if (isAvailable) R.color.nile_blue else R.color.regent_gray, null)
            findViewById<AppCompatTextView>(R.id.textViewProductTitle)?.setTextColor(textColor)
            findViewById<AppCompatTextView>(R.id.textViewProductVendorCode)?.setTextColor(textColor)
            findViewById<AppCompatTextView>(R.id.textViewProductMeta)?.setTextColor(textColor)
            findViewById<AppCompatImageView>(R.id.imageViewProductPreview)?.loadImage(cartItem.preview)
            findViewById<AppCompatTextView>(R.id.textViewProductTitle)?.text = cartItem.title
            findViewById<AppCompatTextView>(R.id.textViewProductVendorCode)?.text = cartItem.vendorCode

            // Only the attributes that exist are added: a color with a null size gives one entry,
            // and neither gives an empty list, so the meta text becomes empty.
            val metaItems = sequence {
                cartItem.color?.let { yield(this@with.resources.getString(R.string.cart_product_color_pattern, it.capitalize())) }
                cartItem.size?.let { yield(this@with.resources.getString(R.string.cart_product_size_pattern, it.capitalize())) }
            }.toList()
            findViewById<AppCompatTextView>(R.id.textViewProductMeta)?.text =
                metaItems.joinToString(separator = this.resources.getString(R.string.cart_product_meta_delimiter))

            // With isGoneCheck true, a tap opens the product unless the row is in the Middle swipe
            // state. With it false, a tap flips cartItem.isCheck and reports the position only
            // while the row is fully closed. In both cases triggerItem is still called.
            findViewById<SwipeLayout>(R.id.layoutRoot).setOnClickListener {
                if(isGoneCheck){
                    if(findViewById<SwipeLayout>(R.id.layoutRoot).openStatus != SwipeLayout.Status.Middle){
                        watcher.onProductClick(cartItem.productId)
                    }
                }
                else{
                    if(findViewById<SwipeLayout>(R.id.layoutRoot).openStatus == SwipeLayout.Status.Close){
                        cartItem.isCheck= !cartItem.isCheck
                        watcher.checkedItem(position)
                    }
                }
                watcher.triggerItem(position)
            }
            // Both swipe buttons close the row before reporting. Favorite passes the whole
            // cartItem, while delete passes only cartItem.id.
            findViewById<LinearLayoutCompat>(R.id.layoutSendFavoriteButton).setOnClickListener {
                findViewById<SwipeLayout>(R.id.layoutRoot).close(true)
                watcher.onFavoriteClick(cartItem)
            }
            findViewById<LinearLayoutCompat>(R.id.layoutDeleteButton).setOnClickListener {
                findViewById<SwipeLayout>(R.id.layoutRoot).close(true)
                watcher.onRemoveClick(cartItem.id)
            }
            // Every touch event reports the position first and is then handed to the view's own
            // onTouchEvent, so the usual swipe and click handling still runs; a null view counts
            // as consumed.
            findViewById<SwipeLayout>(R.id.layoutRoot).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    watcher.triggerItem(position)
                    return v?.onTouchEvent(event) ?: true;
                }
            })
            findViewById<SwipeLayout>(R.id.layoutRoot).showMode = SwipeLayout.ShowMode.LayDown
            // A tap on the color and size line reports both the productId and the cart entry id to
            // watcher.clickSize.
            findViewById<AppCompatTextView>(R.id.textViewProductMeta).setOnClickListener {
                watcher.clickSize(cartItem.productId, cartItem.id)
                watcher.triggerItem(position)
            }
        }
    }
}
