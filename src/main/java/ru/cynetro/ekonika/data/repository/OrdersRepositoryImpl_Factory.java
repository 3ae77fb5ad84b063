/*
 * Creates OrdersRepositoryImpl objects: the factory keeps one EkonikaApiService provider, and each
 * get() draws a service from it and forwards it to newInstance.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class OrdersRepositoryImpl_Factory implements Factory<OrdersRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public OrdersRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OrdersRepositoryImpl get() {
    // Called per request; a new repository is built every time and the provider is consulted
    // again.
    return newInstance(apiServiceProvider.get());
  }

  public static OrdersRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new OrdersRepositoryImpl_Factory(apiServiceProvider);
  }

  public static OrdersRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new OrdersRepositoryImpl(apiService);
  }
}
