package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment;

/**
 * Lets DiscountCardFragment be member-injected: a subcomponent is declared for it, and its factory
 * is mapped under DiscountCardFragment.class.
 */
@dagger.Module(subcomponents = FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.class)
public abstract class FragmentModule_DiscountCardFragment {
  private FragmentModule_DiscountCardFragment() {}

  /**
   * No body is needed, because Dagger supplies the subcomponent Factory declared below as this map
   * entry's value.
   */
  @Binds
  @IntoMap
  @ClassKey(DiscountCardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountCardFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DiscountCardFragmentSubcomponent extends AndroidInjector<DiscountCardFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DiscountCardFragment> {}
  }
}
