/*
 * Null fallback for doubles and rouble price formatting.
 */
package ru.cynetro.ekonika.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

fun Double?.orDefault(defaultValue: Double = 0.0): Double {
    return this ?: defaultValue
}

fun Double.formatAsPrice(): String {
    val bigDecimalValue = BigDecimal(this)
    // Whole values drop the decimals: 1500.0 gives "1,500 ₽" and 1500.5 gives "1,500.50 ₽", with
    // grouping and decimal symbols from the default locale.
    val decimalFormat = DecimalFormat(if (bigDecimalValue.setScale(0, RoundingMode.FLOOR) == bigDecimalValue) "###,###" else "###,###.00")
    return "${decimalFormat.format(bigDecimalValue)} ₽"
}
