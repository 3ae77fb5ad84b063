/*
 * Gives Dagger Android Resources through ApplicationModule: get() obtains the App from its
 * provider and passes it to provideResources, which calls the module's method with it and throws
 * NullPointerException if the result is null.
 */
package ru.cynetro.ekonika.injection.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.App;

public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  private final Provider<App> appProvider;

  public ApplicationModule_ProvideResourcesFactory(ApplicationModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Resources get() {
    // The App is taken from the provider on every call, not stored in the factory.
    return provideResources(module, appProvider.get());
  }

  public static ApplicationModule_ProvideResourcesFactory create(ApplicationModule module,
      Provider<App> appProvider) {
    return new ApplicationModule_ProvideResourcesFactory(module, appProvider);
  }

  public static Resources provideResources(ApplicationModule instance, App app) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources(app));
  }
}
