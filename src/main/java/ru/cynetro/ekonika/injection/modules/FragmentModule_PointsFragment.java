/*
 * Lets dagger.android inject PointsFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.points.PointsFragment;

/**
 * Provides the {@link PointsFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_PointsFragment.PointsFragmentSubcomponent.class)
public abstract class FragmentModule_PointsFragment {
  private FragmentModule_PointsFragment() {}

  /**
   * The key is the exact PointsFragment class, so only that class matches, and a second binding
   * with it fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(PointsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PointsFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so its dependencies must come from the parent component that installs this
   * module.
   */
  @Subcomponent
  public interface PointsFragmentSubcomponent extends AndroidInjector<PointsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PointsFragment> {}
  }
}
