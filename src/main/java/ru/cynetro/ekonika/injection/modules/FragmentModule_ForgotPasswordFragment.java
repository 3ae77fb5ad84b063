package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment;

/**
 * Declares a subcomponent for ForgotPasswordFragment and registers its factory in the injector map
 * under the fragment's class.
 */
@dagger.Module(subcomponents = FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.class)
public abstract class FragmentModule_ForgotPasswordFragment {
  private FragmentModule_ForgotPasswordFragment() {}

  /**
   * The method is never called; its signature alone tells Dagger to add the subcomponent Factory
   * to the map.
   */
  @Binds
  @IntoMap
  @ClassKey(ForgotPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForgotPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ForgotPasswordFragmentSubcomponent extends AndroidInjector<ForgotPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ForgotPasswordFragment> {}
  }
}
