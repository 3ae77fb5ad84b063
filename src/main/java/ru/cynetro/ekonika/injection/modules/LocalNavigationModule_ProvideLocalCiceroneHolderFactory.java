/*
 * Supplies Dagger with the LocalCiceroneHolder from the LocalNavigationModule singleton; get() and
 * the static method take the same path, and the factory keeps no result between calls.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder;

public final class LocalNavigationModule_ProvideLocalCiceroneHolderFactory implements Factory<LocalCiceroneHolder> {
  @Override
  public LocalCiceroneHolder get() {
    return provideLocalCiceroneHolder();
  }

  public static LocalNavigationModule_ProvideLocalCiceroneHolderFactory create() {
    // Returns the same object on every call; it is built on first use, when the InstanceHolder
    // class is initialized, and the JVM makes that initialization thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static LocalCiceroneHolder provideLocalCiceroneHolder() {
    // If the module returns null, this throws NullPointerException here rather than passing null
    // to an injection site.
    return Preconditions.checkNotNullFromProvides(LocalNavigationModule.INSTANCE.provideLocalCiceroneHolder());
  }

  private static final class InstanceHolder {
    private static final LocalNavigationModule_ProvideLocalCiceroneHolderFactory INSTANCE = new LocalNavigationModule_ProvideLocalCiceroneHolderFactory();
  }
}
