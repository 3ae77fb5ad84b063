/*
 * Lets dagger.android inject MessagingService from the fcm package: a subcomponent performs the
 * member injection, and its factory is placed in the same class-keyed map that the fragments use.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.fcm.MessagingService;

/**
 * Provides the {@link MessagingServiceSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = ServiceModule_MessagingService.MessagingServiceSubcomponent.class)
public abstract class ServiceModule_MessagingService {
  private ServiceModule_MessagingService() {}

  /**
   * Keyed by the exact MessagingService class, so only that class matches, and a duplicate binding
   * with this key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(MessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MessagingServiceSubcomponent.Factory builder);

  /**
   * Lists no modules, so every dependency it injects must come from the parent component that
   * installs this module.
   */
  @Subcomponent
  public interface MessagingServiceSubcomponent extends AndroidInjector<MessagingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MessagingService> {}
  }
}
