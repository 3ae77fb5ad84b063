// Stand-in for the Exponea SDK (com.exponea.sdk.Exponea), a marketing service that cannot be reached
// here. It keeps what the app gives it (configuration, events, customer ids and properties, push
// token), shows a push message itself through the NotificationManager it is handed, and, having no
// server, answers a recommendation fetch through the failure callback.
package com.exponea.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.CustomerRecommendation
import com.exponea.sdk.models.CustomerRecommendationOptions
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.FetchError
import com.exponea.sdk.models.FetchResult
import com.exponea.sdk.models.NotificationData
import com.exponea.sdk.models.PropertiesList
import com.google.firebase.messaging.RemoteMessage

object Exponea {
    class Event(val type: String?, val timestamp: Double, val properties: Map<String, Any?>)

    var configuration: ExponeaConfiguration? = null
        private set
    var pushToken: String? = null
        private set
    var customerIds = CustomerIds()
        private set
    val customerProperties = HashMap<String, Any?>()
    val events = mutableListOf<Event>()
    private var lastNotificationId = 0

    @Synchronized
    fun init(context: Context, configuration: ExponeaConfiguration) {
        this.configuration = configuration
    }

    @Synchronized
    fun trackPushToken(token: String) {
        pushToken = token
    }

    /** Adds the ids and properties to the current customer's. */
    @Synchronized
    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds.ids.putAll(customerIds.ids)
        customerProperties.putAll(properties.properties)
    }

    /** Starts a new anonymous customer; the events already tracked stay. */
    @Synchronized
    fun anonymize() {
        customerIds = CustomerIds()
        customerProperties.clear()
    }

    @Synchronized
    fun trackEvent(properties: PropertiesList, timestamp: Double?, eventType: String?) {
        events.add(Event(eventType, timestamp ?: System.currentTimeMillis() / 1000.0, HashMap(properties.properties)))
    }

    fun fetchRecommendation(
        recommendationOptions: CustomerRecommendationOptions,
        success: (FetchResult<List<CustomerRecommendation>>) -> Unit,
        failure: (FetchResult<FetchError>) -> Unit
    ) {
        failure(FetchResult(false, FetchError("No recommendation '${recommendationOptions.id}': the service is not reachable")))
    }

    /**
     * Shows the message (title and text from its data "title" and "message", else its notification)
     * when pushes are shown automatically. A tap broadcasts com.exponea.sdk.action.PUSH_CLICKED to the
     * app with the data as NotificationData and as the NotificationCustomData map.
     */
    fun handleRemoteMessage(context: Context, message: RemoteMessage?, manager: NotificationManager) {
        val config = configuration ?: return
        if (message == null || !config.automaticPushNotification) return
        val data = HashMap(message.data)
        val title = data["title"] ?: message.notification?.title
        val text = data["message"] ?: message.notification?.body
        if (title == null && text == null) return
        val channelId = "exponea"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(channelId, "Push", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val id = synchronized(this) { ++lastNotificationId }
        val click = Intent("com.exponea.sdk.action.PUSH_CLICKED")
            .setPackage(context.packageName)
            .putExtra("NotificationData", NotificationData(data))
            .putExtra("NotificationCustomData", data)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(config.defaultPushIcon ?: context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getBroadcast(context, id, click, flags))
            .build()
        manager.notify(id, notification)
    }
}
