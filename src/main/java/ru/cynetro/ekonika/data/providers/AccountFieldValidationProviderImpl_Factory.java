/*
 * Creates AccountFieldValidationProviderImpl objects from a Resources provider; get() fetches
 * Resources and hands it to the static newInstance, which callers can also use directly with a
 * ready Resources value.
 */
package ru.cynetro.ekonika.data.providers;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountFieldValidationProviderImpl_Factory implements Factory<AccountFieldValidationProviderImpl> {
  private final Provider<Resources> resourcesProvider;

  public AccountFieldValidationProviderImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public AccountFieldValidationProviderImpl get() {
    // Every call builds a new instance and asks the provider again; nothing is cached here.
    return newInstance(resourcesProvider.get());
  }

  public static AccountFieldValidationProviderImpl_Factory create(
      Provider<Resources> resourcesProvider) {
    return new AccountFieldValidationProviderImpl_Factory(resourcesProvider);
  }

  public static AccountFieldValidationProviderImpl newInstance(Resources resources) {
    return new AccountFieldValidationProviderImpl(resources);
  }
}
