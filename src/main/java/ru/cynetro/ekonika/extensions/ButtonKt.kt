/*
 * Hides a button's label and shows a separate progress bar while loading; otherwise restores the
 * label and removes the bar from layout.
 */
package ru.cynetro.ekonika.extensions

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.annotation.StringRes

fun Button.showLoading(@StringRes resId: Int, progressBar: ProgressBar, isLoading: Boolean) {
    text = if (isLoading) "" else resources.getString(resId)
    progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
}
