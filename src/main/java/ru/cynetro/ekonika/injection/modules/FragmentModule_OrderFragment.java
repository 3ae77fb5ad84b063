/*
 * Lets dagger.android inject OrderFragment: a subcomponent performs the member injection, and its
 * factory can be looked up by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.order.OrderFragment;

/**
 * Provides the {@link OrderFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_OrderFragment.OrderFragmentSubcomponent.class)
public abstract class FragmentModule_OrderFragment {
  private FragmentModule_OrderFragment() {}

  /**
   * Keyed by the exact OrderFragment class, so subclasses do not match, and a duplicate key with
   * this class fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(OrderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so its dependencies must be bound in the parent component that installs
   * this module.
   */
  @Subcomponent
  public interface OrderFragmentSubcomponent extends AndroidInjector<OrderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderFragment> {}
  }
}
