/*
 * Shows DialogListItem titles in a RecyclerView and colours the row whose itemId matches
 * selectedItem. setItems replaces the whole list and updateSelectedItem moves the highlight; both
 * redraw every row. Clicks are reported through onItemClick, and the adapter never changes the
 * selection on its own.
 */
package ru.cynetro.ekonika.presentation.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.cynetro.ekonika.R

class DialogListAdapter : RecyclerView.Adapter<DialogListAdapter.ItemViewHolder>() {

    val items = ArrayList<DialogListItem>()
    var selectedItem: DialogListItem? = null
    var onItemClick: ((DialogListItem) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_list, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(list: List<DialogListItem>) {
        // Clears and refills the same list object, so any holder of the items reference sees the
        // new contents.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun updateSelectedItem(item: DialogListItem) {
        selectedItem = item
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val textViewTitle: AppCompatTextView = view.findViewById(ru.ekonika.app.R.id.textViewProductTitle)

        fun bind(item: DialogListItem) {
            textViewTitle.text = item.itemTitle

            itemView.context?.let { context ->
                textViewTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isSelected(selectedItem?.itemId)) R.color.nile_blue else R.color.pewter_blue
                    )
                )
            }

            // onItemClick is read when the click happens, so a callback set after binding still
            // applies.
            itemView.setOnClickListener { onItemClick(item) }
        }
    }
}
