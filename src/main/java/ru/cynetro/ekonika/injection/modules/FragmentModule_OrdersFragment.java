/*
 * Lets dagger.android inject OrdersFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.orders.OrdersFragment;

/**
 * Provides the {@link OrdersFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_OrdersFragment.OrdersFragmentSubcomponent.class)
public abstract class FragmentModule_OrdersFragment {
  private FragmentModule_OrdersFragment() {}

  /**
   * The key is the exact OrdersFragment class, so only that class matches, and two bindings with
   * this key fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(OrdersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrdersFragmentSubcomponent.Factory builder);

  /**
   * It has no modules of its own, so every dependency comes from the parent component installing
   * this module.
   */
  @Subcomponent
  public interface OrdersFragmentSubcomponent extends AndroidInjector<OrdersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrdersFragment> {}
  }
}
