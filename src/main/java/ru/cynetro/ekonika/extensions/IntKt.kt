/*
 * Int helpers for converting dp to pixels, keeping a running minimum of view tops and falling back
 * on null.
 */
package ru.cynetro.ekonika.extensions

import android.content.res.Resources
import android.view.View
import kotlin.math.roundToInt

private const val DEFAULT_VALUE = 1

fun Int.dpToPx(): Int {
    // Uses the system-wide density, so 16 at density 2.75 gives 44.
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}

fun Int.calculateHighestErrorField(field: View): Int {
    return if (field.y.toInt() <= this) field.y.toInt() else this
}

fun Int?.orDefault(defaultValue: Int = DEFAULT_VALUE): Int {
    return this ?: defaultValue
}
