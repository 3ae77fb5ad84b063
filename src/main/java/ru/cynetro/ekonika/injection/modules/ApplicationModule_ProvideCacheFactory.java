/*
 * Gives Dagger the Cache from ApplicationModule by calling its provideCache method; no providers
 * are needed because that method takes no arguments.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.cynetro.ekonika.data.local.Cache;

public final class ApplicationModule_ProvideCacheFactory implements Factory<Cache> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCacheFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideCache(module);
  }

  public static ApplicationModule_ProvideCacheFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideCacheFactory(module);
  }

  public static Cache provideCache(ApplicationModule instance) {
    // Throws NullPointerException if provideCache returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }
}
