/*
 * Wires the submit button so each tap calls the watcher's onSubmitClick. The bound item carries no
 * data.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

import android.view.View
import android.widget.Button
import ru.cynetro.ekonika.R

class SubmitViewHolder(itemView: View, private val watcher: BookingAdapter.Watcher) :
    BookingAdapterViewHolder<SubmitItem>(itemView) {

    override fun bind(item: SubmitItem) {
        itemView.run {
            findViewById<Button>(R.id.buttonBookingSubmit).setOnClickListener { watcher.onSubmitClick() }
        }
    }
}
