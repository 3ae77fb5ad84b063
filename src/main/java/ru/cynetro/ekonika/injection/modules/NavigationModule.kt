/*
 * Keeps a single Cicerone in this object and exposes its router and navigator holder. Every
 * injected Router therefore sends commands to whichever navigator is set on the injected
 * NavigatorHolder.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Module
import dagger.Provides

import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router

@Module
object NavigationModule {

    private var cicerone: Cicerone<Router> = Cicerone.create()

    @Provides
    fun provideNavigationHolder(): NavigatorHolder {
        return cicerone.navigatorHolder
    }

    @Provides
    fun provideRouter(): Router {
        return cicerone.router
    }
}
