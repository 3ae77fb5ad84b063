/*
 * Lets dagger.android inject SubsectionFragment, which comes from the section package: a
 * subcomponent performs the member injection, and its factory can be looked up by the fragment's
 * class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.section.SubsectionFragment;

/**
 * Provides the {@link SubsectionFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.class)
public abstract class FragmentModule_SubsectionFragment {
  private FragmentModule_SubsectionFragment() {}

  /**
   * Keyed by the exact SubsectionFragment class, which is separate from the SectionFragment entry,
   * and a duplicate key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SubsectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SubsectionFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so its dependencies must be bound in the parent component that installs
   * this module.
   */
  @Subcomponent
  public interface SubsectionFragmentSubcomponent extends AndroidInjector<SubsectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubsectionFragment> {}
  }
}
