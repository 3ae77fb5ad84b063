/*
 * Application entry point that builds the Dagger graph and starts third-party SDKs once per
 * process. DaggerApplication calls applicationInjector to create the component. onCreate then
 * starts crash and analytics reporting, Firebase, AppsFlyer attribution, MapKit and Exponea, and
 * finally Paper. The steps share nothing but the Application context and, for Exponea, the
 * Firebase push token that arrives asynchronously at the end.
 */
package ru.cynetro.ekonika.presentation

import android.content.Context
import android.util.Log
import androidx.core.os.bundleOf
import androidx.multidex.MultiDex
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.ExponeaConfiguration
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.yandex.mapkit.MapKitFactory
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import io.paperdb.Paper
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.injection.DaggerApplicationComponent

class App : DaggerApplication() {

    /**
     * Called by DaggerApplication to build the component, passing this Application into the
     * generated component factory.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerApplicationComponent.factory().create(this)
    }

    /**
     * MultiDex.install must run here, before onCreate, so classes in secondary dex files can load
     * on older devices before any SDK touches them.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // AppCenter
        AppCenter.start(
            this,
            "<APP_CENTER_SECRET>", Analytics::class.java, Crashes::class.java
        )
        // Firebase
        FirebaseApp.initializeApp(this)
        // FirebaseApp is initialised on the line above, so Firebase.analytics is ready here. The
        // event carries an empty parameter bundle.
        Firebase.analytics.logEvent("app_open", bundleOf())

        // AppsFlyer conversion listener
        val conversionDataListener = object : AppsFlyerConversionListener {
            // Logs each attribute pair, and a null map logs nothing. None of these callbacks do
            // anything beyond writing to logcat.
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                data?.map {
                    Log.i(
                        "LOG_APS",
                        "conversion_attribute:  ${it.key} = ${it.value}"
                    )
                }
            }

            override fun onConversionDataFail(error: String?) {
                Log.e("LOG_APS", "error onAttributionFailure :  $error")
            }

            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                data?.map {
                    Log.d("LOG_APS", "onAppOpen_attribute: ${it.key} = ${it.value}")
                }

            }

            override fun onAttributionFailure(error: String?) {
                Log.e("LOG_APS", "error onAttributionFailure :  $error")
            }
        }

        // AppsFlyer settings
        AppsFlyerLib.getInstance().setCollectOaid(false)
        // init registers the key and listener, and start begins tracking. The app_open event below
        // is logged after both.
        AppsFlyerLib.getInstance()
            .init(getString(R.string.appflyer_key), conversionDataListener, this)
            .start(this)
        AppsFlyerLib.getInstance().logEvent(this, "app_open", emptyMap<String, Any>())

        // Exponea
        val configuration = ExponeaConfiguration(
            projectToken = "<EXPONEA_PROJECT_TOKEN>",
            authorization = "Token <EXPONEA_API_KEY>",
            baseUrl = "https://api-cis.exponea.com",
            automaticSessionTracking = true,
            automaticPushNotification = true,
            defaultPushIcon = R.drawable.ic_small_notification
        )
        // MapKit needs its API key set before initialize is called, so these two lines must stay
        // in this order.
        MapKitFactory.setApiKey("<MAPKIT_API_KEY>")
        MapKitFactory.initialize(this)
        Exponea.init(this, configuration)
        // The token arrives asynchronously, so it reaches Exponea only after Exponea.init above
        // has run. Only success has a listener, so a failed lookup tracks no token.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            val token = result.token
            Exponea.trackPushToken(token)
        }

        // Paper must be initialised before any Paper read or write elsewhere in the app.
        Paper.init(this)
    }

}
