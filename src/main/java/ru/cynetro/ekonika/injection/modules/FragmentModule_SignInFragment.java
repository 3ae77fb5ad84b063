/*
 * Lets dagger.android inject SignInFragment: a subcomponent performs the member injection, and its
 * factory can be looked up by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.signin.SignInFragment;

/**
 * Provides the {@link SignInFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SignInFragment.SignInFragmentSubcomponent.class)
public abstract class FragmentModule_SignInFragment {
  private FragmentModule_SignInFragment() {}

  /**
   * The key is the exact SignInFragment class, so only that class matches, and two bindings with
   * it fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SignInFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignInFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so every dependency has to be bound in the parent component installing
   * this module.
   */
  @Subcomponent
  public interface SignInFragmentSubcomponent extends AndroidInjector<SignInFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignInFragment> {}
  }
}
