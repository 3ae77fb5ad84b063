/*
 * Builds CardRepositoryImpl objects for Dagger by pulling an EkonikaApiService from the stored
 * provider on each get() and passing it to newInstance, the single place that calls the
 * constructor.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class CardRepositoryImpl_Factory implements Factory<CardRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public CardRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CardRepositoryImpl get() {
    // The provider is asked again on every call, and a new repository results each time.
    return newInstance(apiServiceProvider.get());
  }

  public static CardRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new CardRepositoryImpl_Factory(apiServiceProvider);
  }

  public static CardRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new CardRepositoryImpl(apiService);
  }
}
