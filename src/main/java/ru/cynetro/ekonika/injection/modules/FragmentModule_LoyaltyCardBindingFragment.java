package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment;

/**
 * Registers LoyaltyCardBindingFragment for member injection by declaring its subcomponent and
 * mapping LoyaltyCardBindingFragment.class to that subcomponent's factory.
 */
@dagger.Module(subcomponents = FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent.class)
public abstract class FragmentModule_LoyaltyCardBindingFragment {
  private FragmentModule_LoyaltyCardBindingFragment() {}

  /**
   * Only the factory is stored here; the subcomponent itself is created later, once for each
   * create(fragment) call on it.
   */
  @Binds
  @IntoMap
  @ClassKey(LoyaltyCardBindingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoyaltyCardBindingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface LoyaltyCardBindingFragmentSubcomponent extends AndroidInjector<LoyaltyCardBindingFragment> {
    /**
     * The Factory's single inherited create method takes the fragment instance to be injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoyaltyCardBindingFragment> {}
  }
}
