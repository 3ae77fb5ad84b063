/*
 * Produces SectionsRepositoryImpl objects: get() reads an EkonikaApiService from the provider
 * given at construction and hands it to newInstance, which calls the repository constructor.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class SectionsRepositoryImpl_Factory implements Factory<SectionsRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public SectionsRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SectionsRepositoryImpl get() {
    // Each call builds a new repository and asks the provider again, so no instance is shared
    // between calls.
    return newInstance(apiServiceProvider.get());
  }

  public static SectionsRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new SectionsRepositoryImpl_Factory(apiServiceProvider);
  }

  public static SectionsRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new SectionsRepositoryImpl(apiService);
  }
}
