/*
 * Lets dagger.android inject StockFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.stock.StockFragment;

/**
 * Provides the {@link StockFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_StockFragment.StockFragmentSubcomponent.class)
public abstract class FragmentModule_StockFragment {
  private FragmentModule_StockFragment() {}

  /**
   * The key is the exact StockFragment class, so subclasses get no match, and a duplicate binding
   * with it fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(StockFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StockFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so every dependency must come from the parent component installing this
   * module.
   */
  @Subcomponent
  public interface StockFragmentSubcomponent extends AndroidInjector<StockFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StockFragment> {}
  }
}
