/*
 * Shows a city's name in a pickup list row and passes that name to the watcher when the row is
 * tapped.
 */
package ru.cynetro.ekonika.presentation.pickup.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.cynetro.ekonika.R

class CityViewHolder(
    itemView: View,
    private val watcher: PickupAdapter.Watcher
) :
    PickupAdapterViewHolder<CityItem>(itemView) {

    override fun bind(item: CityItem) {
        with(itemView) {
            findViewById<TextView>(R.id.textViewCity).text = item.cityName
            // Each bind replaces the listener, so a reused row reports the city it now shows; only
            // cityName is passed, not cityId.
            findViewById<ConstraintLayout>(R.id.layoutCityRoot).setOnClickListener {
                watcher.onCityClick(item.cityName)
            }
        }
    }
}
