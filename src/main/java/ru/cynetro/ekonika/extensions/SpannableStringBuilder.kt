/*
 * Appends text, attaches a span to exactly the appended range, and returns the builder for
 * chaining.
 */
package ru.cynetro.ekonika.extensions

import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendSupport(
    text: CharSequence,
    what: Any,
    flags: Int
): SpannableStringBuilder {

    val start = length
    append(text)
    setSpan(what, start, length, flags)
    return this
}
