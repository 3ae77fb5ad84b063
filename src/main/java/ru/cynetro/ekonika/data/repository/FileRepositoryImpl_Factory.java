/*
 * Builds FileRepositoryImpl objects from an EkonikaApiService provider; get() resolves the service
 * and hands it to newInstance, the single constructor call.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class FileRepositoryImpl_Factory implements Factory<FileRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public FileRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FileRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * Each create() call returns a new factory bound to the given provider; unlike the
   * dependency-free factories, no factory instance is shared.
   */
  public static FileRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new FileRepositoryImpl_Factory(apiServiceProvider);
  }

  public static FileRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new FileRepositoryImpl(apiService);
  }
}
