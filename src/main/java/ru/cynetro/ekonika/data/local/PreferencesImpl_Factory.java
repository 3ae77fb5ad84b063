/*
 * Builds PreferencesImpl objects for Dagger: the factory holds a Context provider and an
 * AuthStorage provider, and each get() asks both for a current value and passes them to
 * newInstance, which calls the constructor.
 */
package ru.cynetro.ekonika.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.providers.AuthStorage;

public final class PreferencesImpl_Factory implements Factory<PreferencesImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthStorage> authStorageProvider;

  public PreferencesImpl_Factory(
      Provider<Context> contextProvider, Provider<AuthStorage> authStorageProvider) {
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public PreferencesImpl get() {
    // Both providers are queried anew on every call, so each get() yields a new PreferencesImpl.
    return newInstance(contextProvider.get(), authStorageProvider.get());
  }

  public static PreferencesImpl_Factory create(
      Provider<Context> contextProvider, Provider<AuthStorage> authStorageProvider) {
    return new PreferencesImpl_Factory(contextProvider, authStorageProvider);
  }

  public static PreferencesImpl newInstance(Context context, AuthStorage authStorage) {
    return new PreferencesImpl(context, authStorage);
  }
}
