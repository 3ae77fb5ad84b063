/*
 * Builds CartRepositoryImpl objects from three providers: the API service, cart storage and
 * preferences. get() draws one value from each provider and hands them to newInstance, whose
 * parameter order matches the repository constructor.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class CartRepositoryImpl_Factory implements Factory<CartRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  private final Provider<CartStorage> cartStorageProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Keep this parameter order in sync with create() and newInstance; all three take the same
   * sequence of API service, cart storage, preferences.
   */
  public CartRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider,
      Provider<CartStorage> cartStorageProvider, Provider<Preferences> preferencesProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.cartStorageProvider = cartStorageProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CartRepositoryImpl get() {
    // Providers are queried left to right on every call, so each get() yields a new repository.
    return newInstance(apiServiceProvider.get(), cartStorageProvider.get(), preferencesProvider.get());
  }

  public static CartRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider, Provider<CartStorage> cartStorageProvider,
      Provider<Preferences> preferencesProvider) {
    return new CartRepositoryImpl_Factory(apiServiceProvider, cartStorageProvider, preferencesProvider);
  }

  public static CartRepositoryImpl newInstance(EkonikaApiService apiService,
      CartStorage cartStorage, Preferences preferences) {
    return new CartRepositoryImpl(apiService, cartStorage, preferences);
  }
}
