/*
 * Binds a category tile by loading its background image and showing its title. Taps are reported
 * through onCategoryClick with the category id, the resolved title and the gift card URL.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.getColorCompat
import ru.cynetro.ekonika.extensions.loadImage

class CategoryViewHolder(itemView: View) : MainAdapterViewHolder<CategoryItem>(itemView) {

    /**
     * Read at click time, so it can be assigned after bind. By default it does nothing.
     */
    var onCategoryClick: (id: String, title: String, giftCardUrl: String) -> Unit = { _, _, _ -> }

    override fun bind(item: CategoryItem) {
        itemView.apply {
            // The trailing lambda passed to loadImage switches the title text to white when
            // loadImage invokes it.
            findViewById<AppCompatImageView>(R.id.imageViewCategoryBackground).loadImage(item.backgroundUrl) {
                findViewById<AppCompatTextView>(R.id.textViewCategoryTitle).setTextColor(resources.getColorCompat(R.color.white))
            }
            findViewById<AppCompatTextView>(R.id.textViewCategoryTitle).text = item.title.getString(resources)
            // The title string is resolved again from the view's resources on each click.
            findViewById<FrameLayout>(R.id.layoutCategoryRoot).setOnClickListener {
                onCategoryClick(item.id, item.title.getString(resources), item.giftCardUrl)
            }
        }
    }
}
