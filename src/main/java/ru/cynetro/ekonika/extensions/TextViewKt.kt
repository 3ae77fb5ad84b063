/*
 * Sets TextView text from a string array with caller-added spans, from a formatted price, or from
 * its own text with a leading image.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.ArrayRes
import kotlin.sequences.sequence

fun TextView.renderText(@ArrayRes stringArrayRes: Int, block: (SpannableString) -> Unit) {
    // Each array entry is wrapped, handed to block for styling, and followed by a one-space piece;
    // trim then removes the space left after the last entry.
    text = sequence {
        resources.getStringArray(stringArrayRes).forEach { string ->
            val spannableString = SpannableString(string)
            block(spannableString)
            yield(spannableString)
            yield(SpannableString(" "))
        }
    }.implodeSpans().trim()
}

fun TextView.setPrice(price: Number?) {
    // A null price clears the text.
    text = price?.formatAsPrice(resources)
}

fun TextView.addImageToTextStart(
        context: Context,
        drawable: Drawable,
        marginInDp: Int?
) {
    // The current text is flattened to a plain String first, so any spans it already had are lost.
    text = text.toString().addImageToTextStart(context, drawable, marginInDp)
}
