/*
 * Gives Dagger a Preferences object from ApplicationModule, built from a Context and an
 * AuthStorage. The factory stores the module and both providers; get() fetches a Context, then an
 * AuthStorage, and passes them to providePreferences, which calls the module method and throws
 * NullPointerException on a null result. Nothing is cached here, so each get() calls the module
 * again.
 */
package ru.cynetro.ekonika.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.data.providers.AuthStorage;

public final class ApplicationModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthStorage> authStorageProvider;

  public ApplicationModule_ProvidePreferencesFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<AuthStorage> authStorageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(module, contextProvider.get(), authStorageProvider.get());
  }

  public static ApplicationModule_ProvidePreferencesFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<AuthStorage> authStorageProvider) {
    return new ApplicationModule_ProvidePreferencesFactory(module, contextProvider, authStorageProvider);
  }

  /**
   * Argument order matches the module method: context first, authStorage second.
   */
  public static Preferences providePreferences(ApplicationModule instance, Context context,
      AuthStorage authStorage) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(context, authStorage));
  }
}
