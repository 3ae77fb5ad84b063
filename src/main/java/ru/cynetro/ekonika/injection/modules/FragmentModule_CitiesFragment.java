package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.cities.CitiesFragment;

/**
 * Makes CitiesFragment injectable by mapping its class to the factory of a subcomponent declared
 * just for it.
 */
@dagger.Module(subcomponents = FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.class)
public abstract class FragmentModule_CitiesFragment {
  private FragmentModule_CitiesFragment() {}

  /**
   * This is an abstract binding with no body, and the ClassKey value is what ties the entry to
   * CitiesFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(CitiesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CitiesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CitiesFragmentSubcomponent extends AndroidInjector<CitiesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CitiesFragment> {}
  }
}
