/*
 * Creates DeliveryRepositoryImpl objects for Dagger from a single EkonikaApiService provider;
 * create() wraps the provider in a new factory, and get() resolves it and builds the repository.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class DeliveryRepositoryImpl_Factory implements Factory<DeliveryRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public DeliveryRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DeliveryRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static DeliveryRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new DeliveryRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Static entry point that skips the provider; get() delegates here, so it is the only place in
   * this factory that calls the constructor.
   */
  public static DeliveryRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new DeliveryRepositoryImpl(apiService);
  }
}
