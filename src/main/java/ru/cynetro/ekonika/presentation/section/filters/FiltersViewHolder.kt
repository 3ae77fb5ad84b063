/*
 * Binds the rows of a filter list in a RecyclerView. The header row holds an availability switch
 * and a two-thumb price slider paired with "from" and "to" text fields. Simple rows show one
 * filter and its checked values, and the footer row binds nothing. The sealed base holds callback
 * lambdas that the owner assigns, optional minPrice/maxPrice overrides for the slider bounds, and
 * updateItem, which must be assigned before the user touches the header. In the header, input from
 * the switch, the fields or the slider goes first to updateItem and then to the outer listeners.
 */
package ru.cynetro.ekonika.presentation.section.filters

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import io.apptik.widget.MultiSlider

import kotlin.math.ceil
import kotlin.math.floor

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter

sealed class FiltersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Receives the key "available" and the new switch state.
     */
    var onFilterAvailableChangeListener: (String, Boolean) -> Unit = { _: String, _: Boolean -> }
    var onFilterPriceChangeListener: (String, String) -> Unit = { _: String, _: String -> }
    var onSliderPriceChangeListener: (String, String) -> Unit = { _: String, _: String -> }
    var onFilterPriceChangeClick: (EditText) -> Unit = { _: EditText -> }
    /**
     * Parsed as Int at bind time. When null or not an integer, the bound comes from the filter's
     * "min"/"max" value instead.
     */
    var minPrice: String? = null
    var maxPrice: String? = null
    /**
     * Called with (available, from, to). Each call in this file sets exactly one argument and
     * leaves the others null. It is lateinit, so header input before assignment throws.
     */
    lateinit var updateItem: (Boolean?, Int?, Int?) -> Unit

    class Header(itemView: View) : FiltersViewHolder(itemView) {
        /**
         * Kept so that rebinding a recycled holder removes the previous watchers instead of
         * stacking another pair on the same fields.
         */
        private var priceFromWatcher: TextWatcher? = null
        private var priceToWatcher: TextWatcher? = null

        @SuppressLint("SetTextI18n")
        fun bind(item: FiltersAdapterItem.Header) = with(itemView) {
            // The availability section binds only when a filter of type "available" exists. Its
            // state comes from the first value's isChecked, or false when there are no values.
            item.all.firstOrNull { it.type == "available" }?.let { filter ->
                findViewById<TextView>(R.id.textViewAvailable).text = filter.title
                // Clear the listener before restoring the checked state
                findViewById<SwitchCompat>(R.id.switchAvailable).setOnCheckedChangeListener { _, _ -> }
                findViewById<SwitchCompat>(R.id.switchAvailable).isChecked =
                    filter.values.firstOrNull()?.isChecked ?: false
                // A tap anywhere on the row flips the switch, which runs the checked listener set
                // below. Row taps and direct switch taps therefore take the same path.
                findViewById<FrameLayout>(R.id.layoutAvailable).setOnClickListener {
                    findViewById<SwitchCompat>(R.id.switchAvailable).isChecked =
                        !findViewById<SwitchCompat>(R.id.switchAvailable).isChecked
                }
                // Set only after the state is restored, so restoring the state does not report a
                // change.
                findViewById<SwitchCompat>(R.id.switchAvailable).setOnCheckedChangeListener { _, isChecked ->
                    updateItem(isChecked, null, null)
                    onFilterAvailableChangeListener("available", isChecked)
                }
            }

            item.all.firstOrNull { it.type == "price" }?.let { filter ->
                findViewById<TextView>(R.id.textViewPrice).text = filter.title
                priceFromWatcher?.let { findViewById<EditText>(R.id.editTextPriceFrom).removeTextChangedListener(it) }
                priceToWatcher?.let { findViewById<EditText>(R.id.editTextPriceTo).removeTextChangedListener(it) }

                // Uses the ceiling of the "max" value's text, or 0 if it is missing or not
                // numeric. For example, "1499.5" gives 1500.
                val maxAvailablePrice =
                    ceil(filter.values.firstOrNull { it.id == "max" }?.text?.toDoubleOrNull() ?: 0.0).toInt()

                // A parseable maxPrice overrides the slider and thumb 0 maximum, but thumb 1 still
                // starts at maxAvailablePrice. For example, maxPrice "3000" with max "1499.5"
                // gives a slider max of 3000 and thumb 1 at 1500.
                findViewById<MultiSlider>(R.id.multiSliderPrice).apply {
                    max = maxPrice?.toIntOrNull() ?: maxAvailablePrice
                    getSliderThumb(0).max = maxPrice?.toIntOrNull() ?: maxAvailablePrice
                    getSliderThumb(1).value = maxAvailablePrice
                }

                // The watchers were removed above and are only re-added further down, so this
                // setText does not reach updateItem or the listeners.
                findViewById<EditText>(R.id.editTextPriceTo).setText(getSliderThumb(1).value.toString())

                // Uses the floor of the "min" value's text, so "99.9" gives 99.
                val minAvailablePrice =
                    floor(filter.values.firstOrNull { it.id == "min" }?.text?.toDoubleOrNull() ?: 0.0).toInt()

                findViewById<MultiSlider>(R.id.multiSliderPrice).apply {
                    min = minPrice?.toIntOrNull() ?: minAvailablePrice
                    getSliderThumb(0).min = minPrice?.toIntOrNull() ?: minAvailablePrice
                    getSliderThumb(0).value = minAvailablePrice
                }
                findViewById<EditText>(R.id.editTextPriceFrom).setText(getSliderThumb(0).value.toString())

                // When focus leaves, a non-integer or out-of-range "from" value is replaced by
                // thumb 0's min. A valid value moves thumb 0. For example, with bounds 100..2000,
                // "2500" reverts to "100", while "1800" with "to" at "1500" moves the "to" field
                // and thumb 1 to 2000, which is thumb 0's max.
                findViewById<EditText>(R.id.editTextPriceFrom).setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        val valueFrom = findViewById<EditText>(R.id.editTextPriceFrom).text.toString()
                        val valueTo = findViewById<EditText>(R.id.editTextPriceTo).text.toString()
                        val sliderThumb = getSliderThumb(0)
                        val numberFrom = valueFrom.toIntOrNull()
                        when {
                            numberFrom == null -> {
                                findViewById<EditText>(R.id.editTextPriceFrom).setText(sliderThumb.min.toString())
                            }
                            numberFrom > sliderThumb.max || numberFrom < sliderThumb.min -> {
                                findViewById<EditText>(R.id.editTextPriceFrom).setText(sliderThumb.min.toString())
                            }
                            else -> {
                                getSliderThumb(0).value = numberFrom
                                if (numberFrom > findViewById<EditText>(R.id.editTextPriceTo).text.toString().toInt()) {
                                    findViewById<EditText>(R.id.editTextPriceTo).setText(sliderThumb.max.toString())
                                    getSliderThumb(1).value = sliderThumb.max
                                }
                            }
                        }
                    }
                }
                // Mirrors the "from" handling. Invalid input reverts to thumb 1's max. A valid
                // value below the current "from" number pushes the "from" field and thumb 0 to
                // thumb 1's min.
                findViewById<EditText>(R.id.editTextPriceTo).setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        val valueFrom = findViewById<EditText>(R.id.editTextPriceFrom).text.toString()
                        val valueTo = findViewById<EditText>(R.id.editTextPriceTo).text.toString()
                        val sliderThumb = getSliderThumb(1)
                        val numberTo = valueTo.toIntOrNull()
                        when {
                            numberTo == null -> {
                                findViewById<EditText>(R.id.editTextPriceTo).setText(sliderThumb.max.toString())
                            }
                            numberTo > sliderThumb.max || numberTo < sliderThumb.min -> {
                                findViewById<EditText>(R.id.editTextPriceTo).setText(sliderThumb.max.toString())
                            }
                            else -> {
                                getSliderThumb(1).value = numberTo
                                if (numberTo < findViewById<EditText>(R.id.editTextPriceFrom).text.toString().toInt()) {
                                    findViewById<EditText>(R.id.editTextPriceFrom).setText(sliderThumb.min.toString())
                                    getSliderThumb(0).value = sliderThumb.min
                                }
                            }
                        }
                    }
                }

                // Runs on every edit. Only an integer within thumb 0's bounds is forwarded,
                // together with the raw "to" text. Other input is ignored here and corrected when
                // focus leaves.
                findViewById<EditText>(R.id.editTextPriceFrom).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val sliderThumb = getSliderThumb(0)
                        // Strip the currency sign and spaces before parsing
                        val numberFrom = s.toString().filterNot { text ->
                            text.toString() == context.getString(R.string.common_rub) || text.toString() == " "
                        }.trim().toIntOrNull()
                        if (numberFrom != null && numberFrom <= sliderThumb.max && numberFrom >= sliderThumb.min) {
                            updateItem(null, numberFrom, null)
                            onFilterPriceChangeListener(
                                numberFrom.toString(),
                                findViewById<EditText>(R.id.editTextPriceTo).text.toString()
                            )
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }.also { priceFromWatcher = it })
                findViewById<EditText>(R.id.editTextPriceTo).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val sliderThumb = getSliderThumb(1)
                        // Strip the currency sign and spaces before parsing
                        val numberTo = s.toString().filterNot { text ->
                            text.toString() == context.getString(R.string.common_rub) || text.toString() == " "
                        }.trim().toIntOrNull()
                        if (numberTo != null && numberTo <= sliderThumb.max && numberTo >= sliderThumb.min) {
                            updateItem(null, null, numberTo)
                            onFilterPriceChangeListener(
                                findViewById<EditText>(R.id.editTextPriceFrom).text.toString(),
                                numberTo.toString()
                            )
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }.also { priceToWatcher = it })
                // Returning false lets the touch continue to the EditText. The callback receives
                // the touched field and can run for every touch event of a gesture, not once per
                // tap.
                findViewById<EditText>(R.id.editTextPriceFrom).setOnTouchListener { v, _ ->
                    onFilterPriceChangeClick(findViewById<EditText>(R.id.editTextPriceFrom))
                    false
                }
                findViewById<EditText>(R.id.editTextPriceTo).setOnTouchListener { v, _ ->
                    onFilterPriceChangeClick(findViewById<EditText>(R.id.editTextPriceTo))
                    false
                }
            }

            // Attached even when there is no price filter. Only the release of a thumb is handled,
            // so the fields update after a drag ends, not during it.
            findViewById<MultiSlider>(R.id.multiSliderPrice).setOnTrackingChangeListener(object : MultiSlider.OnTrackingChangeListener {
                override fun onStartTrackingTouch(
                    multiSlider: MultiSlider,
                    thumb: MultiSlider.Thumb,
                    value: Int
                ) {
                }

                override fun onStopTrackingTouch(
                    multiSlider: MultiSlider,
                    thumb: MultiSlider.Thumb,
                    value: Int
                ) {
                    // Thumb identity decides which field the released value belongs to.
                    if (getSliderThumb(0) == thumb) {
                        // This setText fires the "from" watcher. A value within bounds therefore
                        // reaches updateItem and onFilterPriceChangeListener before
                        // onSliderPriceChangeListener.
                        findViewById<EditText>(R.id.editTextPriceFrom).setText(value.toString())
                        onSliderPriceChangeListener(
                            value.toString(),
                            findViewById<EditText>(R.id.editTextPriceTo).text.toString()
                        )
                    } else {
                        // Likewise fires the "to" watcher before the slider listener runs.
                        findViewById<EditText>(R.id.editTextPriceTo).setText(value.toString())
                        onSliderPriceChangeListener(
                            findViewById<EditText>(R.id.editTextPriceFrom).text.toString(),
                            value.toString()
                        )
                    }
                }
            })
        }

        /**
         * Looks the slider up on every call. Index 0 is the lower "from" thumb and index 1 is the
         * upper "to" thumb.
         */
        private fun getSliderThumb(number: Int): MultiSlider.Thumb =
            itemView.findViewById<MultiSlider>(R.id.multiSliderPrice).getThumb(number)
    }

    /**
     * One row per filter, which shows the filter's title and its checked values.
     */
    class Simple(itemView: View) : FiltersViewHolder(itemView) {
        var onFilterClickListener: (CatalogDetailedFilter) -> Unit = { _: CatalogDetailedFilter -> }
        var onFilterClearClickListener: (CatalogDetailedFilter) -> Unit = { _: CatalogDetailedFilter -> }

        fun bind(item: FiltersAdapterItem.Simple) = with(itemView) {
            // Drives the title size and whether the clear button and values line are shown.
            val hasSelectedValues = item.filter.values.any { it.isChecked }

            findViewById<TextView>(R.id.textViewFilterTitle).text = item.filter.title
            // The title shrinks from 16sp to 12sp while any value is checked.
            findViewById<TextView>(R.id.textViewFilterTitle).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (hasSelectedValues) {
                    12F
                } else {
                    16F
                }
            )

            // The clear button appears only when something is selected, and it passes the whole
            // filter to onFilterClearClickListener.
            findViewById<FrameLayout>(R.id.layoutRemove).isVisible = hasSelectedValues
            findViewById<FrameLayout>(R.id.layoutRemove).setOnClickListener { onFilterClearClickListener(item.filter) }

            findViewById<TextView>(R.id.textViewFilterValues).isVisible = hasSelectedValues
            // Lists the checked values' texts, so checked "Red" and "Blue" give "Red, Blue". The
            // text is set even while the view is hidden.
            findViewById<TextView>(R.id.textViewFilterValues).text =
                item.filter.values.filter { it.isChecked }.joinToString(", ") { it.text }

            // A tap anywhere on the row passes the filter to onFilterClickListener.
            findViewById<RelativeLayout>(R.id.layoutRootFilter).setOnClickListener { onFilterClickListener(item.filter) }
        }
    }

    class Footer(itemView: View) : FiltersViewHolder(itemView) {
        /**
         * Binds nothing from the item.
         */
        fun bind(item: FiltersAdapterItem.Footer) = with(itemView) {

        }
    }
}
