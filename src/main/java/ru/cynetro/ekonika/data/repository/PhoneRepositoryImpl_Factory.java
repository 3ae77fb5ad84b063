/*
 * Builds PhoneRepositoryImpl objects from an EkonikaApiService provider held as the factory's only
 * state; get() resolves the provider and calls newInstance with the result.
 */
package ru.cynetro.ekonika.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class PhoneRepositoryImpl_Factory implements Factory<PhoneRepositoryImpl> {
  private final Provider<EkonikaApiService> apiServiceProvider;

  public PhoneRepositoryImpl_Factory(Provider<EkonikaApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PhoneRepositoryImpl get() {
    // Returns a new repository on each call, since nothing here stores the last one built.
    return newInstance(apiServiceProvider.get());
  }

  public static PhoneRepositoryImpl_Factory create(
      Provider<EkonikaApiService> apiServiceProvider) {
    return new PhoneRepositoryImpl_Factory(apiServiceProvider);
  }

  public static PhoneRepositoryImpl newInstance(EkonikaApiService apiService) {
    return new PhoneRepositoryImpl(apiService);
  }
}
