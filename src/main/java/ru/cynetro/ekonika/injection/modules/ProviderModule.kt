/*
 * Binds the domain AccountFieldValidationProvider interface to AccountFieldValidationProviderImpl.
 * Consumers depend only on the interface, while Dagger constructs the data-layer implementation
 * wherever the interface is requested.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Binds
import dagger.Module

import ru.cynetro.ekonika.data.providers.AccountFieldValidationProviderImpl
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider

@Module
abstract class ProviderModule {

    @Binds
    internal abstract fun fieldValidationProvider(provider: AccountFieldValidationProviderImpl): AccountFieldValidationProvider

}
