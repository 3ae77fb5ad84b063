/*
 * Hands Dagger the NavigatorHolder from the NavigationModule singleton; get() delegates to the
 * static method, so both routes call the module again on every request.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideNavigationHolderFactory implements Factory<NavigatorHolder> {
  @Override
  public NavigatorHolder get() {
    return provideNavigationHolder();
  }

  public static NavigationModule_ProvideNavigationHolderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigatorHolder provideNavigationHolder() {
    // A null from the module fails here with NullPointerException, so no injection site ever
    // receives null from this binding.
    return Preconditions.checkNotNullFromProvides(NavigationModule.INSTANCE.provideNavigationHolder());
  }

  private static final class InstanceHolder {
    private static final NavigationModule_ProvideNavigationHolderFactory INSTANCE = new NavigationModule_ProvideNavigationHolderFactory();
  }
}
