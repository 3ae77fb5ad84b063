// Stand-in for AppsFlyerConversionListener of the AppsFlyer SDK (see AppsFlyerLib.kt): the attribution
// callbacks App implements. No attribution service answers here, so the stand-in never calls them.
package com.appsflyer

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(data: MutableMap<String, Any>?)

    fun onConversionDataFail(error: String?)

    fun onAppOpenAttribution(data: MutableMap<String, String>?)

    fun onAttributionFailure(error: String?)
}
