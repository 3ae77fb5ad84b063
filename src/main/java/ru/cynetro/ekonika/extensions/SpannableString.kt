/*
 * Turns a SpannableString into a colored clickable link when its whole text equals a given string
 * resource; a click passes the clicked view to the supplied action.
 */
package ru.cynetro.ekonika.extensions

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import ru.cynetro.ekonika.R

fun SpannableString.linkIt(
    @ColorRes linkColorResId: Int = R.color.link_white,
    resources: Resources,
    @StringRes matchStringRes: Int,
    action: (view: View) -> Unit
) {
    // The color is resolved before the match check, so a missing color resource throws even when
    // the text does not match.
    val textColor = ResourcesCompat.getColor(resources, linkColorResId, null)
    val string = this.toString()
    val matchResId = resources.getString(matchStringRes)
    // The match is on the whole text, so text that only contains the resource string gets no spans
    // and the call does nothing.
    if (string == matchResId) {
        setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    action.invoke(view)
                }
            }, 0, string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        setSpan(
            ForegroundColorSpan(textColor), 0, string.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
