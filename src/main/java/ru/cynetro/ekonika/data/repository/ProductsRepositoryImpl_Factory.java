/*
 * Supplies ProductsRepositoryImpl objects for Dagger; create() binds an EkonikaApiService provider
 * to a new factory, and get() resolves that provider and builds the repository through
 * newInstance.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class ProductsRepositoryImpl_Factory implements Factory<ProductsRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public ProductsRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProductsRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ProductsRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new ProductsRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Direct construction path for a service already at hand; get() uses it too, so both routes
   * build the repository the same way.
   */
  public static ProductsRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new ProductsRepositoryImpl(apiService);
  }
}
