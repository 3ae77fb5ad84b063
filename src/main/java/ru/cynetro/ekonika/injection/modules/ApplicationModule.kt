/*
 * Derives application-wide dependencies from the App instance bound in the component. Providers
 * marked @Singleton build their object once per component. The unscoped ones build a new object
 * for each injection.
 */
package ru.cynetro.ekonika.injection.modules

import android.content.Context
import android.content.res.Resources

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.CacheImpl
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.local.PreferencesImpl
import ru.cynetro.ekonika.data.providers.AuthStorage
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.api.EkonikaApiServiceFactory
import ru.cynetro.ekonika.presentation.App
import ru.cynetro.ekonika.utils.AppsFlyerInstance

@Module
open class ApplicationModule {

    @Provides
    fun provideContext(app: App): Context = app.applicationContext

    @Provides
    fun provideResources(app: App): Resources = app.resources

    /**
     * Unscoped, so each injection point gets a fresh PreferencesImpl over the same Context and
     * AuthStorage.
     */
    @Provides
    fun providePreferences(context: Context, authStorage: AuthStorage): Preferences =
        PreferencesImpl(context, authStorage)

    /**
     * Open, so a subclass of this open module can supply a different service. The service is built
     * once per component, using the resolved endpoint together with the preferences and context.
     */
    @Provides
    @Singleton
    open fun provideApiService(preferences: Preferences, context: Context): EkonikaApiService =
        EkonikaApiServiceFactory.newInstance(
            // the system property ekonika.endpoint points the app at another server (the stand-in)
            System.getProperty("ekonika.endpoint") ?: "https://api.example/services/rest/",
            preferences,
            context
        )

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    @Provides
    @Singleton
    fun firebaseInstanceId(): FirebaseInstanceId {
        return FirebaseInstanceId.getInstance()
    }

    /**
     * A single CacheImpl is shared by the whole graph, so data stored by one consumer is visible
     * to every other.
     */
    @Provides
    @Singleton
    fun provideCache(): Cache {
        return CacheImpl()
    }

    @Provides
    @Singleton
    fun provideAppsFlyer(context: Context): AppsFlyerInstance {
        return AppsFlyerInstance(context)
    }
}
