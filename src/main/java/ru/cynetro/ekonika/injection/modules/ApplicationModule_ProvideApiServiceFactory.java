/*
 * Gives Dagger an EkonikaApiService from ApplicationModule. The factory keeps the module plus
 * providers of Preferences and Context; get() fetches one of each and passes them to the static
 * provideApiService, which calls the module's provideApiService and rejects a null result. Every
 * get() calls the module method again, since the factory caches nothing.
 */
package ru.cynetro.ekonika.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;

public final class ApplicationModule_ProvideApiServiceFactory implements Factory<EkonikaApiService> {
  private final ApplicationModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideApiServiceFactory(ApplicationModule module,
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EkonikaApiService get() {
    // Preferences is fetched before Context because Java evaluates arguments left to right.
    return provideApiService(module, preferencesProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideApiServiceFactory create(ApplicationModule module,
      Provider<Preferences> preferencesProvider, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideApiServiceFactory(module, preferencesProvider, contextProvider);
  }

  public static EkonikaApiService provideApiService(ApplicationModule instance,
      Preferences preferences, Context context) {
    // A null from the module method raises NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(preferences, context));
  }
}
