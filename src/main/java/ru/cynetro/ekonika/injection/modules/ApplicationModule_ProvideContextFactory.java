/*
 * Wraps ApplicationModule.provideContext as a Factory. Each get() takes the App from appProvider
 * and passes it to the module, and the static helpers build or call the factory without an
 * instance.
 */
package ru.cynetro.ekonika.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.App;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<App> appProvider;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module,
      Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, appProvider.get());
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module,
      Provider<App> appProvider) {
    return new ApplicationModule_ProvideContextFactory(module, appProvider);
  }

  public static Context provideContext(ApplicationModule instance, App app) {
    // checkNotNullFromProvides throws if the module returns null, so get() cannot hand out a null
    // Context.
    return Preconditions.checkNotNullFromProvides(instance.provideContext(app));
  }
}
