/*
 * Builds CitiesRepositoryImpl objects for Dagger; the factory stores an EkonikaApiService
 * provider, and each get() takes a service from it and passes it to newInstance.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class CitiesRepositoryImpl_Factory implements Factory<CitiesRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public CitiesRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CitiesRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static CitiesRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new CitiesRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Lets callers build the repository directly from a service they already hold, bypassing the
   * provider.
   */
  public static CitiesRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new CitiesRepositoryImpl(apiService);
  }
}
