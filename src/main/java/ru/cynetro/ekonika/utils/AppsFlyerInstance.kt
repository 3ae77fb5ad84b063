package ru.cynetro.ekonika.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * Sends in-app events to AppsFlyer, which App initialises and starts.
 */
class AppsFlyerInstance(private val context: Context) {

    fun trackEvent(eventName: String, eventValues: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues)
    }
}
