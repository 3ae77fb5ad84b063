/*
 * Receives Firebase Cloud Messaging callbacks and routes both kinds to the Exponea SDK. Each new
 * registration token is reported to Exponea. Each incoming message is logged at debug level and
 * then handed over together with the system notification manager. Dagger-Android injects the
 * service as it is created, before the Firebase base class initialises.
 */
package ru.cynetro.ekonika.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.exponea.sdk.Exponea
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.android.AndroidInjection

import kotlin.random.Random

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.splash.SplashActivity

class MessagingService : FirebaseMessagingService() {

    companion object {
        const val NOTIFY_ID = 117
    }

    /**
     * Resolved on first access rather than in the constructor, because a service's base context is
     * attached only after construction, and calling getSystemService earlier would fail.
     */
    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onCreate() {
        // Injection happens before super.onCreate, so any injected members are already set when
        // the base service starts its own work.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        // The base handling runs first, then every refreshed token is forwarded to Exponea, so
        // Exponea always holds the current token for this device.
        Exponea.trackPushToken(newToken)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("MessagingService", message.data.toString())
        // Every message, whether it carries data or a notification payload, goes to Exponea
        // unfiltered. It is passed with the application context and the lazily created
        // notification manager, which is created here on the first message.
        Exponea.handleRemoteMessage(applicationContext, message, notificationManager)
    }

    private fun buildNotification(message: RemoteMessage) {
        val channelId = getString(R.string.app_name)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        val intent = SplashActivity.intent(this)
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_small_notification)
            .setContentTitle(message.notification?.title ?: "Заголовок")
            .setContentText(message.notification?.body ?: "Текст")
            .setColor(ContextCompat.getColor(this, R.color.premium_grey))
            .setAutoCancel(false)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_LIGHTS)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    Random.nextInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .build()
        notificationManager.notify(NOTIFY_ID, notification)
    }
}
