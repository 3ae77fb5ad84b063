/*
 * Defines the root Dagger graph: the listed modules are merged into one @Singleton-scoped
 * component that implements AndroidInjector for App. AndroidInjectionModule lets the per-activity
 * and per-fragment subcomponents declared in the activity and fragment modules be looked up when
 * those classes inject themselves.
 */
package ru.cynetro.ekonika.injection

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

import javax.inject.Singleton

import ru.cynetro.ekonika.injection.modules.ActivityModule
import ru.cynetro.ekonika.injection.modules.ApplicationModule
import ru.cynetro.ekonika.injection.modules.FragmentModule
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule
import ru.cynetro.ekonika.injection.modules.NavigationModule
import ru.cynetro.ekonika.injection.modules.ProviderModule
import ru.cynetro.ekonika.injection.modules.RepositoryModule
import ru.cynetro.ekonika.injection.modules.ServiceModule
import ru.cynetro.ekonika.presentation.App

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        ApplicationModule::class,
        ActivityModule::class,
        FragmentModule::class,
        RepositoryModule::class,
        ProviderModule::class,
        ServiceModule::class,
        NavigationModule::class,
        LocalNavigationModule::class
    ]
)
interface ApplicationComponent : AndroidInjector<App> {

    @Component.Factory
    interface Factory {

        /**
         * The App instance passed in is bound directly into the graph. ApplicationModule derives
         * Context and Resources from it, so it must be supplied before anything else can resolve.
         */
        fun create(@BindsInstance applicationContext: App): ApplicationComponent
    }
}
