// Stand-in for the Exponea SDK models (com.exponea.sdk.models) the app uses: the configuration,
// customer ids, event properties, recommendation options and results, and a push's data.
package com.exponea.sdk.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class ExponeaConfiguration(
    val projectToken: String = "",
    val authorization: String? = null,
    val baseUrl: String = "",
    val automaticSessionTracking: Boolean = true,
    val automaticPushNotification: Boolean = true,
    val defaultPushIcon: Int? = null
)

class CustomerIds {
    val ids = HashMap<String, String?>()

    fun withId(name: String, value: String?): CustomerIds {
        ids[name] = value
        return this
    }
}

class PropertiesList(val properties: Map<String, Any?>)

data class CustomerRecommendationOptions(
    val id: String,
    val fillWithRandom: Boolean,
    val items: Map<String, String>? = null,
    val noTrack: Boolean? = null
)

class CustomerRecommendation(val data: Map<String, Any?>)

/** What a fetch answers: results on success, the error on failure. */
class FetchResult<T>(val success: Boolean, val results: T)

class FetchError(val message: String)

/** A shown push: its data, handed to the click receiver. */
@Parcelize
data class NotificationData(val attributes: HashMap<String, String> = HashMap()) : Parcelable
