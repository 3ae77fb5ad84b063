/*
 * Gives Dagger the Router from the NavigationModule singleton through one shared factory that
 * holds no state of its own.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class NavigationModule_ProvideRouterFactory implements Factory<Router> {
  @Override
  public Router get() {
    return provideRouter();
  }

  public static NavigationModule_ProvideRouterFactory create() {
    // The single instance is built lazily, when InstanceHolder is first initialized, and the JVM
    // guarantees this happens only once.
    return InstanceHolder.INSTANCE;
  }

  public static Router provideRouter() {
    // A null Router from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideRouter());
  }

  private static final class InstanceHolder {
    private static final NavigationModule_ProvideRouterFactory INSTANCE = new NavigationModule_ProvideRouterFactory();
  }
}
