/*
 * Splits a date into year, month, day, hour and minute using the default calendar and time zone.
 */
package ru.cynetro.ekonika.extensions

import java.util.Calendar
import java.util.Date

fun Date.destructuring(): List<Int> {
    val calendar = Calendar.getInstance()
    calendar.time = this
    val year = calendar.get(Calendar.YEAR)
    // Calendar months start at zero, so March (2) becomes 3.
    val month = 1 + calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    return listOf(year, month, day, hour, minute)
}
