/*
 * Gives Dagger an AppsFlyerInstance from ApplicationModule: get() takes a Context from the stored
 * provider and passes it with the module to provideAppsFlyer, which calls the module method and
 * throws NullPointerException if it returns null.
 */
package ru.cynetro.ekonika.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.cynetro.ekonika.utils.AppsFlyerInstance;

public final class ApplicationModule_ProvideAppsFlyerFactory implements Factory<AppsFlyerInstance> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppsFlyerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerInstance get() {
    // The Context provider is called on each get(), so the factory holds no Context between calls.
    return provideAppsFlyer(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppsFlyerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppsFlyerFactory(module, contextProvider);
  }

  public static AppsFlyerInstance provideAppsFlyer(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppsFlyer(context));
  }
}
