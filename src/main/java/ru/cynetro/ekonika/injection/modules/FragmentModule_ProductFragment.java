/*
 * Lets dagger.android inject ProductFragment: a subcomponent performs the member injection, and
 * its factory can be looked up by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.product.ProductFragment;

/**
 * Provides the {@link ProductFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_ProductFragment.ProductFragmentSubcomponent.class)
public abstract class FragmentModule_ProductFragment {
  private FragmentModule_ProductFragment() {}

  /**
   * Keyed by the exact ProductFragment class, so subclasses get no match, and a duplicate binding
   * with this key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProductFragmentSubcomponent.Factory builder);

  /**
   * It declares no modules, so what it injects has to be bound in the parent component that
   * installs this module.
   */
  @Subcomponent
  public interface ProductFragmentSubcomponent extends AndroidInjector<ProductFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductFragment> {}
  }
}
