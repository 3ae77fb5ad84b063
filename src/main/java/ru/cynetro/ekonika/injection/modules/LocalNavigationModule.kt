/*
 * Hands the same lazily created LocalCiceroneHolder to every injection, because the module object
 * keeps it even though the provider has no @Singleton scope.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Module
import dagger.Provides

import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder

@Module
object LocalNavigationModule {
    private val localCiceroneHolder by lazy { LocalCiceroneHolder() }

    @Provides
    fun provideLocalCiceroneHolder()= localCiceroneHolder
}
