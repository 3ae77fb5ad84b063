/*
 * Lets dagger.android inject PickupFragment: a subcomponent performs the member injection, and its
 * factory can be looked up by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.pickup.PickupFragment;

/**
 * Provides the {@link PickupFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_PickupFragment.PickupFragmentSubcomponent.class)
public abstract class FragmentModule_PickupFragment {
  private FragmentModule_PickupFragment() {}

  /**
   * Matches only the exact PickupFragment class, not subclasses, and a duplicate entry with this
   * key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(PickupFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PickupFragmentSubcomponent.Factory builder);

  /**
   * Names no modules, so everything it injects has to be bound in the parent component that
   * installs this module.
   */
  @Subcomponent
  public interface PickupFragmentSubcomponent extends AndroidInjector<PickupFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PickupFragment> {}
  }
}
