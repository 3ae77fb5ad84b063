package ru.cynetro.ekonika.presentation.home

import android.content.Context

fun Context.getStatusBarHeight(): Int {
    var result = 0
    // getIdentifier returns 0 when the dimension does not exist, so the height then stays 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}
