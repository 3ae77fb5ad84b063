/*
 * Lets dagger.android inject SectionFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.section.SectionFragment;

/**
 * Provides the {@link SectionFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SectionFragment.SectionFragmentSubcomponent.class)
public abstract class FragmentModule_SectionFragment {
  private FragmentModule_SectionFragment() {}

  /**
   * Keyed by the exact SectionFragment class, so SubsectionFragment and other classes need entries
   * of their own, and duplicate keys fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SectionFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so what it injects must come from the parent component that installs this
   * module.
   */
  @Subcomponent
  public interface SectionFragmentSubcomponent extends AndroidInjector<SectionFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SectionFragment> {}
  }
}
