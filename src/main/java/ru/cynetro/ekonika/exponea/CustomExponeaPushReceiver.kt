/*
 * Handles the Exponea SDK's push-click broadcast by turning the notification's custom attributes
 * into a Redirect and opening SplashActivity with it. The transition attribute chooses an
 * ExponeaTransitionType, and the order and stock ids are passed on as read, possibly null.
 * Broadcasts with any other action fall through the when and do nothing.
 */
package ru.cynetro.ekonika.exponea

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.exponea.sdk.models.NotificationData
import java.util.Locale
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.extensions.getExponeaPushAttrs
import ru.cynetro.ekonika.presentation.splash.SplashActivity

class CustomExponeaPushReceiver : BroadcastReceiver() {
    private val TAG = "Receiver"
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.exponea.sdk.action.PUSH_CLICKED" -> {

                // The suppression covers the deprecated untyped getParcelableExtra; the payload is
                // read only to be logged below.
                val payload: NotificationData? = @Suppress("DEPRECATION")
                intent.getParcelableExtra("NotificationData")
                val attrs: HashMap<String, String>? = intent.getExponeaPushAttrs("NotificationCustomData")

                // Without custom attributes no Redirect is built, and SplashActivity is started
                // with null.
                val redirect: Redirect? = if (attrs != null) {
                    val transition = attrs[ExponeaParams.TRANSITION.type]
                    val orderId = attrs[ExponeaParams.ORDER_ID.type]
                    val stockId = attrs[ExponeaParams.STOCK_ID.type]
                    // Any failure while resolving the transition, including an unknown name, falls
                    // back to DEFAULT_TYPE, so a bad push still opens the app.
                    val type = try {
                        if (transition != null) {
                            Log.d(TAG, "transition = $transition")
                            // valueOf matches constant names, not type strings: "stock" becomes
                            // "STOCK" and maps to STOCK, while a value like "promo" throws and is
                            // caught below. English locale keeps the uppercasing independent of
                            // the device language.
                            ExponeaTransitionType.valueOf(transition.uppercase(Locale.ENGLISH))
                        } else {
                            Log.d(TAG, "transition = null")
                            ExponeaTransitionType.DEFAULT_TYPE
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "transition parse exception")
                        e.printStackTrace()
                        ExponeaTransitionType.DEFAULT_TYPE
                    }
                    Redirect.createPushRedirect(type, orderId, stockId)
                } else null

                Log.i(TAG, "Payload: $payload")
                Log.d(TAG, "Redirect = ${redirect?.toString()}")

                // This local shadows the received intent; from here on it is the one being
                // launched.
                val intent = SplashActivity.intent(context, redirect)
                // A receiver's Context is not an Activity, so NEW_TASK is needed to start one.
                // CLEAR_TOP closes whatever sits above an existing SplashActivity in that task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                ContextCompat.startActivity(context, intent, null)
            }
        }
    }
}
