/*
 * Makes BarcodeFragment injectable by declaring a subcomponent for it and mapping the fragment's
 * class to that subcomponent's factory.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment;

@dagger.Module(subcomponents = FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.class)
public abstract class FragmentModule_BarcodeFragment {
  private FragmentModule_BarcodeFragment() {}

  /**
   * The method is abstract and has no body; it puts the factory into the class-keyed map, and a
   * second entry under the same key fails the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(BarcodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BarcodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BarcodeFragmentSubcomponent extends AndroidInjector<BarcodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BarcodeFragment> {}
  }
}
