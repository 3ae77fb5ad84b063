/*
 * Lets dagger.android inject SmsConfirmFragment, which lives in the confirmsms package: a
 * subcomponent performs the member injection, and its factory can be looked up by the fragment's
 * class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment;

/**
 * Provides the {@link SmsConfirmFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent.class)
public abstract class FragmentModule_SmsConfirmFragment {
  private FragmentModule_SmsConfirmFragment() {}

  /**
   * Keyed by the exact SmsConfirmFragment class, so only that class matches, and two bindings with
   * this key fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SmsConfirmFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SmsConfirmFragmentSubcomponent.Factory builder);

  /**
   * Names no modules, so what it injects has to be bound in the parent component that installs
   * this module.
   */
  @Subcomponent
  public interface SmsConfirmFragmentSubcomponent extends AndroidInjector<SmsConfirmFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SmsConfirmFragment> {}
  }
}
