/*
 * RecyclerView adapter that shows each City's name in a row inflated from item_cities_city and
 * passes row taps to a replaceable callback. Assigning items does not refresh the list, so the
 * caller must call a notify method after each change.
 */
package ru.cynetro.ekonika.presentation.cities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.City

class CitiesAdapter @Inject constructor() : RecyclerView.Adapter<CitiesAdapter.CityViewHolder>() {

  inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: City) {
      with(itemView) {
        findViewById<TextView>(R.id.textViewName).text = item.name
        // The lambda reads onItemClickListener when the tap happens, not when the row is bound.
        // Replacing the listener later therefore also affects rows that are already bound.
        setOnClickListener { onItemClickListener(item) }
      }
    }
  }

  /**
   * Defaults to a no-op, so taps made before a listener is set do nothing.
   */
  var onItemClickListener: (City) -> Unit = {}

  var items: List<City> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    CityViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_cities_city, parent, false)
    )

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
    holder.bind(items[position])
  }
}
