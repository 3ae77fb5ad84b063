/*
 * Context helpers for reading the theme's action bar height, checking Google Play Services, and
 * opening the store page for a package.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ru.cynetro.ekonika.R

val Context.toolbarHeight: Int
    get() {
        val styledAttributes = obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
        // Yields -1 when the theme lacks actionBarSize; the value is read out before the array is
        // recycled.
        val toolbarHeight = styledAttributes.getDimensionPixelSize(0, -1)
        styledAttributes.recycle()

        return toolbarHeight
    }

fun Context?.isGooglePlayServicesAvailable(): Boolean {
    // A null context gives false without querying GoogleApiAvailability.
    return this?.let { GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS }
        ?: false
}

/**
 * Opens a new activity for the google market page of an application to update it
 */
fun Context?.openPlayMarket(_packageName: String = this?.packageName.orEmpty()) {
    if (this != null)
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${_packageName}")))
        } catch (e: Exception) {
            if (this != null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${_packageName}")))
            }
        }
}
