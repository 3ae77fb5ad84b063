/*
 * Shows one Property as a key/value row in a RecyclerView list, with the title as the key.
 */
package ru.cynetro.ekonika.presentation.product

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Property

class PropertyViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: Property) {
        itemView.findViewById<TextView>(R.id.textViewKey).text = item.title
        // A blank value, including one of spaces only, is shown as a dash so the row is never
        // empty.
        itemView.findViewById<TextView>(R.id.textViewValue).text = item.value.ifBlank { "-" }
    }
}
