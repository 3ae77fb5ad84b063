/*
 * Lets dagger.android inject SignUpFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.signup.SignUpFragment;

/**
 * Provides the {@link SignUpFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.class)
public abstract class FragmentModule_SignUpFragment {
  private FragmentModule_SignUpFragment() {}

  /**
   * Matches only the exact SignUpFragment class, not subclasses, and a duplicate entry with this
   * key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SignUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignUpFragmentSubcomponent.Factory builder);

  /**
   * It has no modules of its own, so its dependencies must come from the parent component that
   * installs this module.
   */
  @Subcomponent
  public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SignUpFragment> {}
  }
}
