/*
 * Formats a number as a price with space grouping and a comma decimal separator, then wraps it in
 * the common price string.
 */
package ru.cynetro.ekonika.extensions

import android.content.res.Resources
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.cynetro.ekonika.R

fun Number.formatAsPrice(resources: Resources): String {
    with(this.toDouble()) {
        val dfs = DecimalFormatSymbols(Locale.forLanguageTag("ru_RU")).apply {
            decimalSeparator = ','
            groupingSeparator = ' '
        }

        // Whole values drop the fraction: 1234567.0 gives "1 234 567", while 1234.5 gives "1
        // 234,50".
        val pattern = if (Math.floor(this) == this) {
            "###,###"
        } else {
            "###,###.00"
        }
        val formattedString = DecimalFormat(
            pattern,
            dfs
        ).format(this)

        return resources.getString(R.string.common_price, formattedString)
    }
}
