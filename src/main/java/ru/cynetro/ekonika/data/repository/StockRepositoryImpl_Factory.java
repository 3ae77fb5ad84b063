/*
 * Creates StockRepositoryImpl objects from a single EkonikaApiService provider; each get()
 * resolves the service and passes it to newInstance.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class StockRepositoryImpl_Factory implements Factory<StockRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  /**
   * The provider is stored here, not resolved, so the service is fetched only when get() runs.
   */
  public StockRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StockRepositoryImpl get() {
    // A new repository results from every call.
    return newInstance(apiServiceProvider.get());
  }

  public static StockRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new StockRepositoryImpl_Factory(apiServiceProvider);
  }

  public static StockRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new StockRepositoryImpl(apiService);
  }
}
