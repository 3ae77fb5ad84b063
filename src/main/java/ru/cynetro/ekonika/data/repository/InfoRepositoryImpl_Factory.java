/*
 * Produces InfoRepositoryImpl objects for Dagger by resolving a stored EkonikaApiService provider
 * on each get() and passing the service to newInstance.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class InfoRepositoryImpl_Factory implements Factory<InfoRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public InfoRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public InfoRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static InfoRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new InfoRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Builds the repository straight from a given service; get() relies on this same method, so both
   * paths construct it identically.
   */
  public static InfoRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new InfoRepositoryImpl(apiService);
  }
}
