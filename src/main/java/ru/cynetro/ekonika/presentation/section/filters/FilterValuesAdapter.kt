/*
 * Shows catalog filter values as checkable rows and tracks the checked state by list position.
 * submitList seeds the map from each value's isChecked, a row tap flips its position's entry and
 * rebinds the row, and getChecked turns the map back into ids through getItem. The map is shared
 * by the adapter and its holders.
 */
package ru.cynetro.ekonika.presentation.section.filters

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.item_filters_value.view.*

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue

class FilterValuesAdapter :
    ListAdapter<CatalogDetailedFilterValue, FilterValuesAdapter.FilterValueViewHolder>(CatalogDetailedFilterValueDiffUtilItemCallback()) {

    // Keys are item positions, values are their checked state
    private val checkedItems = SparseBooleanArray()
    /**
     * Keys come out in ascending order, so {0:true, 1:false, 2:true} yields the ids of items 0 and
     * 2.
     */
    fun getChecked() = sequence {
        for (i in 0 until checkedItems.size()) {
            val key = checkedItems.keyAt(i)
            if (checkedItems.valueAt(i)) yield(getItem(key).id)
        }
    }.toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterValueViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_filters_value, parent, false)
        return FilterValueViewHolder(v)
    }

    override fun onBindViewHolder(holder: FilterValueViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun submitList(list: List<CatalogDetailedFilterValue>?) {
        super.submitList(list)
        // Clearing first keeps checked states from the previous list's positions from carrying
        // over.
        checkedItems.clear()
        list.orEmpty().forEachIndexed { i, v ->
            checkedItems.put(i, v.isChecked)
        }
        notifyDataSetChanged()
    }

    inner class FilterValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //Инициализация элементов
        fun bind(item: CatalogDetailedFilterValue) {
            itemView.textViewValueTitle.text = item.text
            // The text's selected state and the checkbox both read the map, not item.isChecked.
            itemView.textViewValueTitle.isSelected = checkedItems.get(adapterPosition)
            itemView.textViewValueTitle.isEnabled = item.isAvailable
            itemView.checkBoxValue.isChecked = checkedItems.get(adapterPosition)
            itemView.layoutRoot.isEnabled = item.isAvailable

            itemView.layoutRoot.setOnClickListener {
                // A tap changes only the map; the item's own isChecked stays as submitted.
                checkedItems.put(adapterPosition, !checkedItems.get(adapterPosition))
                notifyItemChanged(adapterPosition)
            }
        }
    }

}
