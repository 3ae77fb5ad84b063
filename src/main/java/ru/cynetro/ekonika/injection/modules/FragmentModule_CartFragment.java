package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.cart.CartFragment;

/**
 * Maps the CartFragment class to the factory of its own subcomponent, so CartFragment instances
 * can be member-injected.
 */
@dagger.Module(subcomponents = FragmentModule_CartFragment.CartFragmentSubcomponent.class)
public abstract class FragmentModule_CartFragment {
  private FragmentModule_CartFragment() {}

  /**
   * The map key is CartFragment.class, and binding the same key again elsewhere would be rejected
   * as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(CartFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CartFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CartFragmentSubcomponent extends AndroidInjector<CartFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CartFragment> {}
  }
}
