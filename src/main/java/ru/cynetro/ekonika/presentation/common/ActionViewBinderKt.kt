/*
 * Shows or hides an action's label and date line on two text views. When an action's dates and
 * price are all present, it fills the date line from a string template.
 */
package ru.cynetro.ekonika.presentation.common

import android.view.View
import android.widget.TextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Action
import ru.cynetro.ekonika.extensions.getAppLocale
import ru.cynetro.ekonika.extensions.destructuring

private val monthDateFormat = SimpleDateFormat("MMMM", getAppLocale())

fun Action?.bindAction(labelView: TextView, datesView: TextView, dateFormat: DateFormat = monthDateFormat) {
    labelView.visibility = if (this != null) View.VISIBLE else View.GONE
    datesView.visibility = if (this == null || isCurrentAction) View.GONE else View.VISIBLE

    if (this != null) {
        val (title, dateFrom, dateTo, price) = this
        labelView.text = title

        // If any of the three is null, the date view keeps its previous text, even while visible.
        if (dateFrom != null && dateTo != null && price != null) {
            val startDate = dateFrom.destructuring()[2]
            val endDate = dateTo.destructuring()[2]
            // The month name comes only from dateTo, so a range crossing months shows just the end
            // month.
            val month = dateFormat.format(dateTo)

            datesView.text = labelView.resources.getString(R.string.section_action_date_and_price_template, startDate, endDate, month, price)
        }
    }
}
