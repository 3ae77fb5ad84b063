/*
 * Supplies FeedbackRepositoryImpl objects: the factory keeps an EkonikaApiService provider and, on
 * each get(), asks it for a service and passes that to newInstance to build the repository.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class FeedbackRepositoryImpl_Factory implements Factory<FeedbackRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public FeedbackRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FeedbackRepositoryImpl get() {
    // No instance is cached, so repeated calls return distinct repositories.
    return newInstance(apiServiceProvider.get());
  }

  public static FeedbackRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new FeedbackRepositoryImpl_Factory(apiServiceProvider);
  }

  public static FeedbackRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new FeedbackRepositoryImpl(apiService);
  }
}
