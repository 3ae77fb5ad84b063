/*
 * Feeds the stock carousel: each string in items becomes one page, which SlideViewHolder turns
 * into a loaded image. Assigning a new list replaces the whole set and redraws every page.
 */
package ru.cynetro.ekonika.presentation.stock

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.inflate

internal class CarouseViewPagerAdapter : RecyclerView.Adapter<SlideViewHolder>() {

    var items: List<String> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Throws IndexOutOfBoundsException outside 0 until items.size; RecyclerView only asks for
     * positions below getItemCount.
     */
    fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideViewHolder(parent.inflate(R.layout.item_stock_carousel_slide))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
