package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment;

/**
 * Registers DiscountCardBarcodeFragment for member injection by declaring its own subcomponent and
 * binding that subcomponent's factory under the fragment's class key.
 */
@dagger.Module(subcomponents = FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent.class)
public abstract class FragmentModule_DiscountCardBarcodeFragment {
  private FragmentModule_DiscountCardBarcodeFragment() {}

  /**
   * The map value type is the wildcard AndroidInjector.Factory<?>, so entries for different
   * fragment types share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(DiscountCardBarcodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountCardBarcodeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DiscountCardBarcodeFragmentSubcomponent extends AndroidInjector<DiscountCardBarcodeFragment> {
    /**
     * create(fragment) returns the subcomponent, which also serves as the injector for that
     * instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountCardBarcodeFragment> {}
  }
}
