// Stand-in for AppsFlyerLib of the AppsFlyer SDK (com.appsflyer:af-android-sdk). The served SDK 6.9.0 does
// not run on this host: a class of its core fails to initialise on the JVM (NullPointerException in its
// static initialiser, on a worker thread), and with AppCenter Crashes installed that ends the process.
// This one keeps the dev key, the listener and every event it is given.
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {
    var devKey: String? = null
        private set
    var conversionListener: AppsFlyerConversionListener? = null
        private set
    var isStarted = false
        private set
    var isCollectOaid = true
        private set
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun setCollectOaid(collect: Boolean) {
        isCollectOaid = collect
    }

    fun init(key: String, listener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        devKey = key
        conversionListener = listener
        return this
    }

    fun start(context: Context) {
        isStarted = true
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        events.add(eventName to eventValues.orEmpty())
        Log.i("AppsFlyer", "$eventName $eventValues")
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
