/*
 * Builds the app's Retrofit client for EkonikaApiService on top of one OkHttp client. newInstance
 * wires in the base URL, a Gson converter that skips retrofit2.Response, and the client from
 * okHttpClient. Each call makes a fresh client and cookie jar, but the cookies live in one
 * shared-preferences file, so separate instances see the same stored cookies. Every request passes
 * through the header interceptor, then the cookie jar, then the network logger.
 */
package ru.cynetro.ekonika.data.remote.api

import android.content.Context
import android.content.pm.ApplicationInfo
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.cynetro.ekonika.data.local.Preferences
import java.util.concurrent.TimeUnit

object EkonikaApiServiceFactory {

    private const val CONNECTION_TIMEOUT_MS = 60_000L
    private const val READ_WRITE_TIMEOUT_MS = 60_000L

    private const val COOKIE_SHARED_PREFERENCES = "COOKIE_SHARED_PREFERENCES"

    /**
     * Retrofit's baseUrl throws unless endpoint is a valid URL whose path ends in "/".
     */
    fun newInstance(endpoint: String, preferences: Preferences, context: Context): EkonikaApiService {
        return Retrofit.Builder()
            .baseUrl(endpoint)
            .client(okHttpClient(preferences, context))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setExclusionStrategies(skipRetrofitResponse).create()))
            .build()
            .create(EkonikaApiService::class.java)
    }

    /**
     * A retrofit2.Response is never in the JSON; without this gson reflects into okhttp's and the
     * JDK's internals to build an adapter for it, which fails on the JVM.
     */
    private val skipRetrofitResponse = object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = false
        override fun shouldSkipClass(clazz: Class<*>) = clazz == retrofit2.Response::class.java
    }

    private fun okHttpClient(preferences: Preferences, context: Context): OkHttpClient {
        // MODE_PRIVATE keeps this file to the app. Reusing one fixed name is what lets cookies
        // carry over between clients and restarts.
        val sharedPreferences = context.getSharedPreferences(
            COOKIE_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
        return OkHttpClient.Builder().apply {
            connectTimeout(CONNECTION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            readTimeout(READ_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            writeTimeout(READ_WRITE_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            // The jar keeps cookies in memory in SetCookieCache and writes the ones it keeps into
            // sharedPreferences.
            cookieJar(
                PhpPersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(sharedPreferences)
                )
            )
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val requestBuilder = chain.request().newBuilder()
                    // deviceId is read again on every request, so a value set later applies to
                    // later calls without rebuilding the client. The header is left out while it
                    // is null.
                    preferences.deviceId?.let {
                        requestBuilder.addHeader("X-Device-Id", it)
                    }
                    // The platform and key headers go on every request. addHeader appends rather
                    // than replaces, so a header already on the request would be sent twice.
                    requestBuilder.addHeader("X-Platform", "android")
                    requestBuilder.addHeader("headandhands", "YOUR_API_KEY")
                    return chain.proceed(requestBuilder.build())
                }
            })
            // Only builds with the FLAG_DEBUGGABLE bit set log full bodies; all other builds log
            // nothing.
            val isDebuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            val loggingInterceptor = HttpLoggingInterceptor().apply {
                level = if (isDebuggable) {
                    HttpLoggingInterceptor.Level.BODY
                } else {
                    HttpLoggingInterceptor.Level.NONE
                }
            }
            // As a network interceptor it logs the request as actually sent, after the cookies and
            // the headers above are added.
            addNetworkInterceptor(loggingInterceptor)
        }.build()
    }

}
