/*
 * Shows a TitleItem by resolving its DelegatedString with the item view's resources each time it
 * is bound.
 */
package ru.cynetro.ekonika.presentation.main.adapter

import android.view.View
import android.widget.TextView
import ru.cynetro.ekonika.R

class TitleViewHolder(itemView: View) : MainAdapterViewHolder<TitleItem>(itemView) {

    override fun bind(item: TitleItem) {
        itemView.findViewById<TextView>(R.id.textViewTitle).text = item.title.getString(itemView.resources)
    }
}
