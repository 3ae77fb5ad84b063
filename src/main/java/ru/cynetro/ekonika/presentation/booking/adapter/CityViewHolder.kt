/*
 * Shows one city's name in a row and reports taps on the whole row to the shared watcher.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cynetro.ekonika.R

class CityViewHolder(itemView: View, private val watcher: BookingAdapter.Watcher) :
    BookingAdapterViewHolder<CityItem>(itemView) {

    override fun bind(item: CityItem) {
        itemView.run {
            findViewById<TextView>(R.id.textViewCity).text = item.cityName
            // Only the name goes to onCityClick, not cityId. The listener is set again on every
            // bind, so a recycled row reports the city it now shows.
            findViewById<ConstraintLayout>(R.id.layoutCityRoot).setOnClickListener { watcher.onCityClick(item.cityName) }
        }
    }
}
