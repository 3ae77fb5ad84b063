/*
 * Produces DashboardRepositoryImpl objects: get() reads an EkonikaApiService from the provider
 * held since construction and forwards it to newInstance, which runs the repository constructor.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class DashboardRepositoryImpl_Factory implements Factory<DashboardRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public DashboardRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DashboardRepositoryImpl get() {
    // Runs on every request, so callers get a new repository each time and the provider is asked
    // again.
    return newInstance(apiServiceProvider.get());
  }

  public static DashboardRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new DashboardRepositoryImpl_Factory(apiServiceProvider);
  }

  public static DashboardRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new DashboardRepositoryImpl(apiService);
  }
}
