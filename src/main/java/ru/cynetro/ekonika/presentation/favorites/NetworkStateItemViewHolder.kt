/*
 * Binds the pagination loader row, showing its progress bar only while the status is InProgress
 * and hiding it for null or any other state.
 */
package ru.cynetro.ekonika.presentation.favorites

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.utils.ProgressableTry

class NetworkStateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(paginateState: ProgressableTry<*>?) {
        itemView.findViewById<ProgressBar>(R.id.progressBar).apply {
            visibility = if (paginateState is ProgressableTry.InProgress) View.VISIBLE else View.GONE
        }
    }
}
